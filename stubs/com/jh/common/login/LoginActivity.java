// Stand-in for the sign-in service: a plain screen that signs a user in by name.
package com.jh.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jh.common.login.callback.LoginReceiver;
import com.jh.common.utils.CPlusLoginResultSharePreference;

import org.json.JSONObject;

import java.util.Collections;

public class LoginActivity extends Activity {
    private EditText userName;

    public static void startLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void logout(Context context) {
        CPlusLoginResultSharePreference preference = CPlusLoginResultSharePreference.getInstance(context);
        String userId = preference.getUserId();
        preference.saveUser("", "");
        LoginReceiver.notifyLogout(userId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        userName = new EditText(this);
        userName.setHint("用户名");
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        layout.addView(userName);
        layout.addView(login);
        setContentView(layout);
    }

    private void signIn() {
        String name = userName.getText().toString().trim();
        if (name.isEmpty()) {
            return;
        }
        String userId = Integer.toHexString(name.hashCode());
        CPlusLoginResultSharePreference.getInstance(this).saveUser(userId, name);
        finish();
        LoginReceiver.notifyLogin(new JSONObject(Collections.singletonMap("userId", userId)).toString(), false);
    }
}
