/*
 * Collects a title, a message, a progress flag and button texts with listeners through chained
 * setters, then create inflates the floating layout into a CustomDialog with the transparent style
 * and fills it from those values. A button whose text is null is hidden. A button with both text
 * and a listener is shown and gets a wrapper that calls the stored listener and then dismisses the
 * dialog. A message, when present, goes into a separate content view in the layout's scroll area,
 * with an optional progress bar and icon.
 */
package com.jaltazo.edu.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaltazo.edu.R;

public class CustomDialogBuilder {

    private Context context;
    private String message;
    private String title;
    private View contentView;
    /**
     * These fields are package-visible so the button wrapper listeners can read the listeners back
     * from the builder when clicked.
     */
    String positiveText;
    String negativeText;
    String neutralText;
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    DialogInterface.OnClickListener neutralListener;
    private int iconResId;
    private boolean progressShown = false;
    private boolean contentDisabled = false;
    
    private  boolean cancelable = false;
    
    public CustomDialogBuilder(Context context)
    {
        this.context = context;
    }
    
    /**
     * Title, texts and message are read once here, so later setters don't change a created
     * dialog's views, though the wrappers look up their listeners only when clicked.
     */
    public CustomDialog create()
    {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CustomDialog dialog = new CustomDialog(context, R.style.TransparentDialog);
        // Inflated with no parent, so the params given to addContentView set its size: full width,
        // with the height fitted to the content.
        View layout = inflater.inflate(R.layout.floating, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        
        // set the dialog title
        ((TextView) layout.findViewById(R.id.title)).setText(title);

        // set the dialog buttons
        if (positiveText != null) {
           ((Button) layout.findViewById(R.id.button1)).setText(positiveText);
           // With text but no listener, the button shows the text but keeps the layout's own
           // visibility and gets no click handler.
           if (positiveListener != null) {
               layout.findViewById(R.id.button1).setVisibility(View.VISIBLE);
               layout.findViewById(R.id.button1).setOnClickListener(new DialogPositiveListener(this,dialog));
           }
       } else {
           layout.findViewById(R.id.button1).setVisibility(View.GONE);
       }
        
        if (neutralText != null) {
            ((Button) layout.findViewById(R.id.button3)).setText(neutralText);
            if (neutralListener != null) {
                layout.findViewById(R.id.button3).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.button3).setOnClickListener(new DialogNeutralListener(this, dialog));
            }
        } else {
            layout.findViewById(R.id.button3).setVisibility(View.GONE);
        }
        if (negativeText != null) {
            ((Button) layout.findViewById(R.id.button2)).setText(negativeText);
            if (negativeListener != null) {
                layout.findViewById(R.id.button2).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.button2).setOnClickListener(new DialogNegativeListener(this, dialog));
            }
        } else {
            layout.findViewById(R.id.button2).setVisibility(View.GONE);
        }
        
		// Example: setMessage("Loading") with setProgressShown(true) gives a content view with the
		// progress bar visible above or beside the text; a null message skips this block.
		if (message != null && !contentDisabled) {
			contentView = View.inflate(context, R.layout.custom_dialog_content, null);
			if (progressShown) {
				// set the progress bar  and display the message
				contentView.findViewById(R.id.ProgressBar).setVisibility(View.VISIBLE);
			} else {
				// display the message
				contentView.findViewById(R.id.ProgressBar).setVisibility(View.GONE);
			}
			TextView msgView = ((TextView) contentView.findViewById(R.id.Message));
				
			// Zero means no icon was given, so the layout's default image stays.
			if(iconResId != 0)
			{
				((ImageView)contentView.findViewById(R.id.IconImage)).setImageResource(iconResId);
			}
			msgView.setText(message);
		}
		
        ((ScrollView) layout.findViewById(R.id.content)).removeAllViews();
        if (contentView != null) {
            ((ScrollView) layout.findViewById(R.id.content)).addView(contentView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        dialog.setContentView(layout);
        return dialog;
    }
    
    
    /**
     * Add dialog message
     */
    public CustomDialogBuilder setMessage(String message) {
        // A null message is ignored, so an earlier message stays in place.
        if (message != null) {
            this.message = message;
        }
        return this;
    }
    
    /**
     * Null text hides the positive button in create; the listener is called with BUTTON_POSITIVE
     * before the dialog is dismissed.
     */
    public CustomDialogBuilder setPositiveButton(String text, final DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }
    
    public CustomDialogBuilder setProgressShown(boolean isShown) {
        progressShown = isShown;
        return this;
    }
    

    /**
     * Add dialog title
     */
    public CustomDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    } 
    
    public CustomDialogBuilder setNeutralButton(String text, final DialogInterface.OnClickListener listener) {
        this.neutralText = text;
        this.neutralListener = listener;
        return this;
    }

}
