/*
 * Tests the sign-up screen's live field checks and its sign-up button. JUnit creates a new test
 * instance for each method and the field is built in its initializer, so each test gets a freshly
 * set-up AuthActivity.
 */
package com.bratetra.style.mehedidesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.bratetra.style.mehedidesign.activities.AuthActivity;
import com.bratetra.style.mehedidesign.activities.CategoryDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    private final AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();

    /**
     * Sets the field's text and reads its TextInputLayout's error right after, so this relies on
     * the activity validating as the text changes.
     */
    private CharSequence errorAfterTyping(int field, int layout, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        return ((TextInputLayout) activity.findViewById(layout)).getError();
    }

    @Test
    public void fieldsAreCheckedAsTheyAreTyped() {
        // Names or passwords of only spaces fail, and an address cut off after the @ fails. An
        // address with spaces around it passes, so the email is trimmed before it is checked.
        assertEquals("Invalid Name", errorAfterTyping(R.id.input_name, R.id.input_layout_name, "   "));
        assertNull(errorAfterTyping(R.id.input_name, R.id.input_layout_name, "Jane"));
        assertEquals("Invalid Email", errorAfterTyping(R.id.input_email, R.id.input_layout_email, "jane@"));
        assertNull(errorAfterTyping(R.id.input_email, R.id.input_layout_email, " jane@example.com "));
        assertEquals("Wrong Password", errorAfterTyping(R.id.input_password, R.id.input_layout_password, " "));
        assertNull(errorAfterTyping(R.id.input_password, R.id.input_layout_password, "secret"));
    }

    @Test
    public void signUpOpensTheCategoryScreenAndFinishes() {
        // With every field empty, the click starts nothing, shows the name error and keeps the
        // activity open.
        activity.findViewById(R.id.btn_signup).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Invalid Name", ((TextInputLayout) activity.findViewById(R.id.input_layout_name)).getError());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.input_name)).setText("Jane");
        ((EditText) activity.findViewById(R.id.input_email)).setText("jane@example.com");
        ((EditText) activity.findViewById(R.id.input_password)).setText("secret");
        activity.findViewById(R.id.btn_signup).performClick();

        // Valid input starts CategoryDetailsActivity with id 21, the greeting title and the
        // bridals_new image, then finishes the sign-up screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(21, next.getIntExtra("id", 0));
        assertEquals("Hi Jane Doe", next.getStringExtra("title"));
        assertEquals(R.drawable.bridals_new, next.getIntExtra("image", 0));
        assertTrue(activity.isFinishing());
    }
}
