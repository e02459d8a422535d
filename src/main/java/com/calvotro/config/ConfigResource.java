package com.calvotro.config;

import java.util.Locale;

/**
 * Each key maps to one resource name of the form
 * "<authority>:<type>/com_calvotro_config_<package>_<entry>". The constant name is part of the
 * entry, so renaming a constant changes which resource is looked up.
 */
public interface ConfigResource {

    /**
     * Keys for URI string resources.
     */
    public static enum UriKey implements ConfigResource {
        api, @Deprecated dashboard, internal, @Deprecated pretty, @Deprecated support,
        @Deprecated terms, @Deprecated ping;

        @Override
        public final String toResourceUri (String authority, String resourcePackage) {
            // URI entries carry a "uri_" prefix. For example, api with authority "auth" and
            // package "pkg" gives "auth:string/com_calvotro_config_pkg_uri_api".
            final String resourceEntry = "uri_"+this.name();

            return String.format(Locale.US, "%s:%s/com_calvotro_config_%s_%s",
                                 authority, "string", resourcePackage, resourceEntry);
        }
    }

    /**
     * Keys for integer resources.
     */
    public static enum IntegerKey implements ConfigResource {
        timeout_connect, timeout_read;

        @Override
        public final String toResourceUri (String authority, String resourcePackage) {
            // No prefix here: the entry is the constant name itself, as for bool and string keys.
            return String.format(Locale.US, "%s:%s/com_calvotro_config_%s_%s",
                                 authority, "integer", resourcePackage, name());
        }

    }

    /**
     * Keys for boolean resources.
     */
    public static enum BoolKey implements ConfigResource {
        debug_show_res, update_enabled;
        @Override
        public final String toResourceUri (String authority, String resourcePackage) {
            return String.format(Locale.US, "%s:%s/com_calvotro_config_%s_%s",
                                 authority, "bool", resourcePackage, name());
        }

    }

    /**
     * Keys for string resources.
     */
    public static enum StringKey implements ConfigResource {
        base_domain, pgp_fingerprint_tx_public, target_title_suffix, apk_signing_signature,
        clover_apps_signature;

        @Override
        public final String toResourceUri (String authority, String resourcePackage) {
            return String.format(Locale.US, "%s:%s/com_calvotro_config_%s_%s",
                                 authority, "string", resourcePackage, name());
        }

    }

    /**
     * Keys for certificate raw resources.
     */
    public static enum CertKey implements ConfigResource {
        apk_signing, ca_server, ca_server_sha256, ca_manufacturer,
        cert_ca_c_device, ca_device, ca_nonpay_device, ca_ped, ca_ecpsk;

        @Override
        public final String toResourceUri (String authority, String resourcePackage) {

            // The "cert_" prefix is always added, so cert_ca_c_device becomes
            // "cert_cert_ca_c_device".
            final String resourceEntry = "cert_"+this.name();
            return String.format(Locale.US, "%s:%s/com_calvotro_config_%s_%s",
                                 authority, "raw", resourcePackage, resourceEntry);
        }
    }

    /**
     * Keys for PGP key raw resources.
     */
    public static enum PgpKey implements ConfigResource {
        tx_public(0);

        PgpKey(int value) {
        }

        @Override
        public final String toResourceUri (String authority, String resourcePackage) {
            // The "pgp_" prefix gives "pgp_tx_public" for the only constant.
            final String resourceEntry = "pgp_"+this.name();
            return String.format(Locale.US, "%s:%s/com_calvotro_config_%s_%s",
                                 authority, "raw", resourcePackage, resourceEntry);
        }
    }

    /**
     * Builds the resource URI of this key for the given authority and package.
     */
    public abstract String toResourceUri (String authority, String resourcePackage);
}
