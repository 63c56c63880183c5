/*
 * Collects EditText rules through add and checks them in validateForm. It stops at the first field
 * that fails, shows that field's message and moves focus to the field. Each rule holds an optional
 * regex, an optional field that must hold the same text, and one message for empty input and one
 * for wrong input.
 */
package com.example.administrator.hnpolice.util;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks fields in the order they were added and toasts the first failure.
 */
public class ValidateForm {
    /**
     * The list order is the checking order, so the first field added is the first one reported.
     */
    private final List<Field> fields = new ArrayList<>();

    /**
     * regex: what the trimmed text must match; sameAs (may be null): a field it must equal.
     */
    public void add(Context context, String regex, EditText editText, EditText sameAs, String emptyMsg, String wrongMsg) {
        fields.add(new Field(context, regex, editText, sameAs, emptyMsg, wrongMsg));
    }

    public boolean validateForm() {
        for (Field field : fields) {
            // Text is trimmed first, so input of only spaces counts as empty.
            String text = field.editText.getText().toString().trim();
            String msg = null;
            // The empty test comes before the others, so an empty field gets emptyMsg even when no
            // regex is set.
            if (text.isEmpty()) {
                msg = field.emptyMsg;
            } else if ((field.regex != null && !text.matches(field.regex))
                    || (field.sameAs != null && !text.equals(field.sameAs.getText().toString().trim()))) {
                // String.matches must match the whole text. With the regex \d{11}, an input of 10
                // digits fails and gets wrongMsg. The sameAs text is trimmed before the two are
                // compared.
                msg = field.wrongMsg;
            }
            if (msg != null) {
                Toast.makeText(field.context, msg, Toast.LENGTH_SHORT).show();
                field.editText.requestFocus();
                // Returning at the first failure keeps it to one toast per call.
                return false;
            }
        }
        // A form with no fields added passes.
        return true;
    }

    private static class Field {
        final Context context;
        final String regex;
        final EditText editText;
        final EditText sameAs;
        final String emptyMsg;
        final String wrongMsg;

        Field(Context context, String regex, EditText editText, EditText sameAs, String emptyMsg, String wrongMsg) {
            this.context = context;
            this.regex = regex;
            this.editText = editText;
            this.sameAs = sameAs;
            this.emptyMsg = emptyMsg;
            this.wrongMsg = wrongMsg;
        }
    }
}
