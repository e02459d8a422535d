/*
 * Read-only view of a staff member: identity and display names, email, PIN state, one of three
 * roles, active flag and modification time.
 */
package com.calvotro.sdk;

public interface Employee {
  public String getId();

  public String getName();

  public String getNickname();

  public String getEmail();

  public String getUnhashedPin();

  public Role getRole();

  public boolean isActive();

  public boolean isPinSet();

  public long getModifiedTime();

  public String getDisplayName();

  public static enum Role {ADMIN, EMPLOYEE, MANAGER}
}
