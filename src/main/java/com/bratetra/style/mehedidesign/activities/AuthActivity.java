/*
 * Sign-up screen that checks a name, an email and a password, then opens the category detail
 * screen. The three field-validation methods run live from a text watcher after every edit and
 * once more, in order, when the floating button is pressed. A failing field shows an error on its
 * input layout and takes focus with the keyboard forced open. When all three pass, the screen
 * starts the detail activity with fixed extras and finishes itself.
 */
package com.bratetra.style.mehedidesign.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bratetra.style.mehedidesign.R;
import com.bratetra.style.mehedidesign.animation.ViewAnimationHelper;

public class AuthActivity extends AppCompatActivity {

    private EditText nameField;
    private EditText emailField;
    private EditText passwordField;
    private TextInputLayout nameLayout;
    private TextInputLayout emailLayout;
    private TextInputLayout passwordLayout;
    private FloatingActionButton signupButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        // The entrance animation runs only on API 21 and up. It is posted to the layout's queue so
        // that it starts after the view has been laid out and has a size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final LinearLayout layout = findViewById(R.id.mainLayout);
            layout.post(new Runnable() {
                public void run() {
                    ViewAnimationHelper.animateIn(layout, 500);
                }
            });
        }

        nameLayout = findViewById(R.id.input_layout_name);
        emailLayout = findViewById(R.id.input_layout_email);
        passwordLayout = findViewById(R.id.input_layout_password);
        nameField = findViewById(R.id.input_name);
        emailField = findViewById(R.id.input_email);
        passwordField = findViewById(R.id.input_password);
        signupButton = findViewById(R.id.btn_signup);

        // Each field gets its own watcher, so an error appears or clears as soon as that field's
        // text changes.
        nameField.addTextChangedListener(new FieldValidationWatcher(nameField));
        emailField.addTextChangedListener(new FieldValidationWatcher(emailField));
        passwordField.addTextChangedListener(new FieldValidationWatcher(passwordField));

        signupButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The && stops at the first failing check, so only the first invalid field (name,
                // then email, then password) gets an error and focus on a press.
                if (validateName() && validateEmail() && validatePassword()) {
                    openUsersEntry();
                }
            }
        });
    }

    /**
     * The soft keyboard is forced visible only when the view actually accepted focus.
     */
    private void requestFocusView(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    /**
     * Returns false for null or empty input before the platform email pattern is tried.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Id 21 makes the detail screen load its shared list for ids 20 and 21. Calling finish()
     * removes this screen from the back stack, so Back does not return to the form.
     */
    private void openUsersEntry() {
        Intent intent = new Intent(AuthActivity.this, CategoryDetailsActivity.class);
        intent.putExtra("id", 21);
        intent.putExtra("title", "Hi Jane Doe");
        intent.putExtra("image", R.drawable.bridals_new);
        intent.putExtra("table", "favourite");
        startActivity(intent);
        finish();
    }

    /**
     * Picks a validator by the id of the watched view. A view whose id matches no case is ignored.
     */
    private class FieldValidationWatcher implements TextWatcher {
        private View watchedView;

        private FieldValidationWatcher(View view) {
            this.watchedView = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable editable) {
            switch (watchedView.getId()) {
                case R.id.input_email:
                    validateEmail();
                    return;
                case R.id.input_name:
                    validateName();
                    return;
                case R.id.input_password: {
                    validatePassword();
                    return;
                }
            }
        }
    }

    /**
     * The text is trimmed, so a whitespace-only name fails. setErrorEnabled(false) clears the
     * message that an earlier failure set.
     */
    private boolean validateName() {
        if (nameField.getText().toString().trim().isEmpty()) {
            nameLayout.setError("Invalid Name");
            requestFocusView(nameField);
            return false;
        } else {
            nameLayout.setErrorEnabled(false);
            return true;
        }
    }

    private boolean validateEmail() {
        String email = emailField.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            emailLayout.setError("Invalid Email");
            requestFocusView(emailField);
            return false;
        } else {
            emailLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Only emptiness is checked; there is no length or strength rule.
     */
    private boolean validatePassword() {
        if (passwordField.getText().toString().trim().isEmpty()) {
            passwordLayout.setError("Wrong Password");
            requestFocusView(passwordField);
            return false;
        } else {
            passwordLayout.setErrorEnabled(false);
        }
        return true;
    }

}
