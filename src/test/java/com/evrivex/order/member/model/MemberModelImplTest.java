package com.evrivex.order.member.model;

import static org.junit.Assert.assertEquals;

import com.evrivex.order.app.BaseApplication;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.http.CloudTestHost;
import com.evrivex.order.member.bean.MemberCreateUpdateBean;
import com.evrivex.order.member.bean.MemberSearchResultBean;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.stubs.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Members on the cloud, through the member screen's model (RequestModel underneath). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MemberModelImplTest {

    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudTestHost.startAndSignIn();
    }

    @After
    public void tearDown() {
        cloud.stop();
        // Clearing the cached account keeps the next test from starting signed in.
        CacheModel.clearAccountInfo();
    }

    /** A member created without an id (MemberEditDialog's "create") is then found by phone. */
    @Test
    public void createdMemberIsFoundByPhone() throws Exception {
        MemberCreateUpdateBean member = new MemberCreateUpdateBean();
        // The cached shopId is held as text and parsed here; a non-numeric id would throw before
        // any call is made.
        member.setMerchantId(Long.valueOf(CacheModel.getAccountInfo().shopId));
        member.setMobile("5557788");
        member.setFirstName("Rita");
        member.setLastName("Ames");
        member.setUsername("Rita Ames");
        CloudTestHost.Wait<String> created = new CloudTestHost.Wait<>();
        // No id is set on the bean, which is the case the class comment ties to creating a member.
        MemberModelImpl.Companion.getInstance().updateMember(member, callback(created));
        assertEquals("saved", created.get());

        CloudTestHost.Wait<Object> found = new CloudTestHost.Wait<>();
        // "7788" is only the tail of the mobile, so the search must match on part of the number.
        MemberModelImpl.Companion.getInstance().searchMembers("7788", true, new BaseModel.Callback<List<MemberSearchResultBean>>() {
            public void onSuccess(List<MemberSearchResultBean> data) { found.set(data); }
            public void onFailure(int code, String msg) { found.set(code + " " + msg); }
            public void onError(String msg) { found.set(msg); }
            public void onComplete() { }
        });
        // found holds the list on success but a string otherwise, so a failed search surfaces as a
        // ClassCastException on this cast.
        @SuppressWarnings("unchecked")
        List<MemberSearchResultBean> members = (List<MemberSearchResultBean>) found.get();
        assertEquals(1, members.size());
        assertEquals("5557788", members.get(0).getMobile());
        assertEquals("Rita Ames", members.get(0).getUsername());
    }

    /**
     * The rules under the member dialog and search: a mobile already registered is refused with the
     * cloud's reason (onFailure, not success), and an empty search sends nothing and only ends.
     */
    @Test
    public void takenMobileIsRefusedAndEmptySearchOnlyCompletes() throws Exception {
        MemberCreateUpdateBean member = new MemberCreateUpdateBean();
        member.setMerchantId(Long.valueOf(CacheModel.getAccountInfo().shopId));
        member.setMobile("5551234");
        CloudTestHost.Wait<String> first = new CloudTestHost.Wait<>();
        MemberModelImpl.Companion.getInstance().updateMember(member, callback(first));
        assertEquals("saved", first.get());
        CloudTestHost.Wait<String> again = new CloudTestHost.Wait<>();
        MemberModelImpl.Companion.getInstance().updateMember(member, callback(again));
        // The same mobile is sent a second time; "1101 mobile already registered" is the failure
        // code and message joined by the helper.
        assertEquals("1101 mobile already registered", again.get());

        CloudTestHost.Wait<String> empty = new CloudTestHost.Wait<>();
        // An empty query is sent.
        MemberModelImpl.Companion.getInstance().searchMembers("", true, new BaseModel.Callback<List<MemberSearchResultBean>>() {
            public void onSuccess(List<MemberSearchResultBean> data) { empty.set("found"); }
            public void onFailure(int code, String msg) { empty.set("failed"); }
            public void onError(String msg) { empty.set("error"); }
            public void onComplete() { empty.set("completed"); }
        });
        // Only onComplete writes "completed", so any of the other three outcomes would leave a
        // different value.
        assertEquals("completed", empty.get());
    }

    /**
     * Generic in T so one helper serves both the save and any other call. onComplete sets nothing,
     * so the Wait holds the outcome callback's value.
     */
    private static <T> BaseModel.Callback<T> callback(CloudTestHost.Wait<String> wait) {
        return new BaseModel.Callback<T>() {
            public void onSuccess(T data) { wait.set("saved"); }
            public void onFailure(int code, String msg) { wait.set(code + " " + msg); }
            public void onError(String msg) { wait.set("error " + msg); }
            public void onComplete() { }
        };
    }
}
