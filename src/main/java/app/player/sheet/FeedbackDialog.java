/*
 * Feedback dialog whose submit label turns white once the comment box holds text; submitting with
 * text shows a thank-you toast and closes, while an empty box only shows a reminder toast.
 */
package app.player.sheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

public class FeedbackDialog extends Dialog {
    /**
     * Comment input; its length drives both the submit label color and the submit check.
     */
    public EditText Edt_Views;
    public TextView Txt_NotNow, Txt_Submit;
    /**
     * Context passed at construction, used for the window background color lookup.
     */
    public Context context;

    public FeedbackDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);
        // The window background is replaced with the color resource tr before the views are looked
        // up.
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tr)));


        this.Txt_NotNow = findViewById(R.id.txt_notnow);
        this.Txt_Submit = findViewById(R.id.txt_submit);
        this.Edt_Views = findViewById(R.id.edit_views);


        this.Edt_Views.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Zero length gives colorHower2 and anything else gives white; for example, typing
                // one letter turns the label white and deleting it restores colorHower2.
                if (s.length() == 0)
                    FeedbackDialog.this.Txt_Submit.setTextColor(FeedbackDialog.this.getContext().getResources().getColor(R.color.colorHower2));
                else
                    FeedbackDialog.this.Txt_Submit.setTextColor(FeedbackDialog.this.getContext().getResources().getColor(R.color.white));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        this.Txt_NotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackDialog.this.dismiss();
            }
        });

        this.Txt_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked, so a comment of just spaces counts as written; the
                // text itself is not read further here.
                if (FeedbackDialog.this.Edt_Views.getText().length() == 0) {
                    Toast.makeText(FeedbackDialog.this.getContext(), "Please Write Your Comment", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FeedbackDialog.this.getContext(), "Thank you for your helpful feedback", Toast.LENGTH_SHORT).show();
                    FeedbackDialog.this.dismiss();
                }
            }
        });
    }
}
