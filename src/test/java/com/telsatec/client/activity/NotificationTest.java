/*
 * Checks the two notification screens against the server's fixed announcements and a new user's
 * messages. In the first test a guest sees the announcements as plain text and opens one as a
 * page, while the messages tab sends the guest to login and closes the screen. After a user is
 * created, expanding a new message must change its status on the server and show it under the read
 * tab. The second test uses the other screen's announcement list, where a tap opens the
 * announcement's page by URL.
 */
package com.telsatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.telsatec.client.BaseActivity;
import com.telsatec.client.R;
import com.velrolin.model.NotificationMessage;

import org.junit.Test;

public class NotificationTest extends AccountTestCase {

    @Test
    public void announcementsShowAndMessagesNeedALoginAndAreMarkedReadWhenExpanded() throws Exception {
        NotificationActivity notices = open(NotificationActivity.class);
        ListView list = (ListView) notices.findViewById(R.id.lv_message);
        waitUntil(() -> list.getChildCount() == 2);
        assertTrue(textOf(list), textOf(list).contains("新手注册即送红包\n") && textOf(list).contains("系统维护通知\n"));
        // No markup tag may reach the list text, even though the page opened next carries the
        // announcement's content.
        assertTrue(textOf(list), !textOf(list).contains("<p>"));
        list.getChildAt(0).performClick();
        Intent page = nextStarted();
        assertEquals(1, page.getIntExtra("mode", 0));
        assertTrue(page.getStringExtra("content"), page.getStringExtra("content").contains("新用户注册即可获得"));

        notices.findViewById(R.id.rb_message_new).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(notices.isFinishing());

        newUser("13811110301");
        NotificationActivity mine = open(NotificationActivity.class);
        ListView messages = (ListView) mine.findViewById(R.id.lv_message);
        mine.findViewById(R.id.rb_message_new).performClick();
        waitUntil(() -> textOf(messages).contains("注册成功"));
        assertTrue(textOf(messages), textOf(messages).contains("欢迎注册，已为您发放3张红包。"));
        messages.getChildAt(0).performClick();
        // The expand is checked on the server side: the query for NEW messages must come back with
        // an empty results array.
        waitUntil(() -> call("GET", "/message/list?status=NEW", null).toString().contains("\"results\":[]"));

        mine.findViewById(R.id.rb_message_read).performClick();
        // The read tab reloads asynchronously, so the wait ends only when the adapter's first item
        // reports READ.
        waitUntil(() -> "READ".equals(((NotificationMessage) mine.messageAdapter.getItem(0)).getStatus()));
        assertTrue(textOf(messages), textOf(messages).contains("注册成功"));
    }

    @Test
    public void messagesListTheAnnouncementsAndATapOpensItsPage() throws Exception {
        MsgActivity msg = open(MsgActivity.class);
        RecyclerView list = (RecyclerView) msg.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() == 2);
        assertTrue(textOf(list), textOf(list).startsWith("新手注册即送红包\n") && textOf(list).contains("系统维护通知\n"));
        list.getChildAt(0).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(3, page.getIntExtra("mode", 0));
        // The page is addressed by the announcement id N1 on the app's base URL, with from=app
        // appended.
        assertEquals(BaseActivity.BASE_URL + "h5/announcement/N1?from=app", page.getStringExtra("url"));
    }
}
