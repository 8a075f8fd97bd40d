// Stand-in for Easemob EaseUI's com.hyphenate.easeui.ui.EaseChatFragment (not served): a plain chat
// page that shows the chat partner and the user and lets the user type messages. It has no chat
// server behind it, so sent messages stay on this page.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Builds its page in code from the userId and myUserName arguments, and hideTitleBar works before
 * or after the view exists. Unlike EaseUI, it loads no conversation history and sends nothing
 * through the chat SDK. Typed lines are only appended to the on-page list and are lost when the
 * view is rebuilt.
 */
public class EaseChatFragment extends Fragment {

    private boolean titleBarHidden;
    private TextView titleBar;

    public void hideTitleBar() {
        titleBarHidden = true;
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String toChatUsername = args.getString("userId", "");
        final String myUserName = args.getString("myUserName", "");
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TextView(getContext());
        titleBar.setText(toChatUsername);
        titleBar.setPadding(pad, pad, pad, pad);
        titleBar.setVisibility(titleBarHidden ? View.GONE : View.VISIBLE);
        root.addView(titleBar);

        TextView members = new TextView(getContext());
        members.setText("客服：" + toChatUsername + "\n我：" + myUserName);
        members.setPadding(pad, pad, pad, pad);
        root.addView(members);

        ScrollView scrollView = new ScrollView(getContext());
        final LinearLayout messages = new LinearLayout(getContext());
        messages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messages);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputRow = new LinearLayout(getContext());
        final EditText input = new EditText(getContext());
        input.setHint("请输入消息");
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            TextView message = new TextView(getContext());
            message.setText(myUserName + "：" + text);
            message.setPadding(pad, pad / 2, pad, pad / 2);
            messages.addView(message);
            input.setText("");
        });
        inputRow.addView(send);
        root.addView(inputRow);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        titleBar = null;
    }
}
