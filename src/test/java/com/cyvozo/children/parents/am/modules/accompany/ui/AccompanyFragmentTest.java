package com.cyvozo.children.parents.am.modules.accompany.ui;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.util.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The Accompany tab: the signed-in child's current lessons from the studying index, as cards. */
public class AccompanyFragmentTest extends AppTest {

    @Test
    public void showsTheSignedInChildsLessons() {
        UserInfo info = new UserInfo();
        info.setUserId(10001);
        info.setAccount(backend.store.first("users", u -> u.get("userId").getAsLong() == 10001).get("account").getAsString());
        info.setAccessToken("token-10001");
        backend.store.first("users", u -> u.get("userId").getAsLong() == 10001).addProperty("accessToken", "token-10001");
        SessionManager.login(info, ZmChildParentsApplication.getAppComponent().commonService());
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AccompanyFragment()).commitNow();

        TextView joined = main.findViewById(R.id.textView1);
        waitFor(() -> "您已加入掌门少儿".equals(joined.getText().toString()));
        waitFor(() -> main.findViewById(R.id.textViewSubject) != null);
        String subject = backend.store.first("lessons", l -> l.has("userId") && l.get("userId").getAsLong() == 10001).get("subjectName").getAsString();
        assertEquals(subject, ((TextView) main.findViewById(R.id.textViewSubject)).getText().toString());
    }
}
