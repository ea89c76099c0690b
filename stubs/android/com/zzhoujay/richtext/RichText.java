// Stand-in for RichText (com.zzhoujay.richtext:richtext): shows HTML in a TextView through android.text.Html
// (text and styling only; images in the HTML are not loaded).
package com.zzhoujay.richtext;

import android.text.Html;
import android.widget.TextView;

public class RichText {

    private final String mSource;

    private RichText(String source) {
        mSource = source;
    }

    /** Text read as HTML. */
    public static RichText from(String source) {
        return new RichText(source);
    }

    public static RichText fromHtml(String source) {
        return new RichText(source);
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(mSource == null ? "" : mSource, Html.FROM_HTML_MODE_LEGACY));
    }
}
