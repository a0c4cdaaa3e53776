/*
 * Builds the app's AlertDialogs around a WebView layout with an optional header line, the selected
 * icon and a single OK button wired to the caller's listener. The three short factories only
 * supply empty strings for the parts they leave out, and all of them delegate to createDialogFull.
 * The dialog is created but not shown, so callers size and show it themselves.
 */
package de.peldevel.apk.ownorientation.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import de.peldevel.apk.ownorientation.R;
import de.peldevel.apk.ownorientation.core.icons.IconManager;

import java.io.IOException;

final public class WebDialogs {
    public static AlertDialog createDialog(Context context, DialogInterface.OnClickListener listener, String content, String title) {
        return WebDialogs.createDialogFull(context, listener, content, "", title, "", "");
    }
    
    /**
     * Mind the order: title here becomes the header text, and caption becomes the dialog title.
     */
    public static AlertDialog createDialogWithTitle(Context context, DialogInterface.OnClickListener listener, String content, String title, String caption) {
        return WebDialogs.createDialogFull(context, listener, content, title, caption, "", "");
    }

    /**
     * Here title is the dialog title, and htmlSearch and htmlReplace pass through for raw-resource
     * content. No header is shown.
     */
    public static AlertDialog createDialogWithHeader(Context context, DialogInterface.OnClickListener listener, String content, String title, String htmlSearch, String htmlReplace) {
        return WebDialogs.createDialogFull(context, listener, content, "", title, htmlSearch, htmlReplace);
    }

    /**
     * Picks the loader from content: a string containing "://" is loaded as a URL, one containing
     * "<" is wrapped as inline HTML, and anything else is the name of a raw resource. The header
     * is shown only when non-empty, and htmlSearch/htmlReplace apply only when both are
     * non-empty.
     */
    public static AlertDialog createDialogFull(Context context, DialogInterface.OnClickListener listener, String content, String header, String title, String htmlSearch, String htmlReplace) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialoge, null);
        WebView webView = (WebView) view.findViewById(R.id.dialoge_content);
        TextView headerView = (TextView) view.findViewById(R.id.dialoge_header);
        if (header != null && header.length() > 0) {
            headerView.setText(header);
        } else {
            // A height of 0 collapses the header view, so it takes no space.
            headerView.setHeight(0);
        }
        
        // The URL test runs first, so content holding both "://" and "<" is loaded as a URL.
        if (content.contains("://")) {
            webView.loadUrl(content);
        } else if (content.contains("<")) {
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.loadDataWithBaseURL(null,"<HINT: Restriced WebView? /><html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8' /></head><body>" + content + "</body></html>", "text/html", "UTF-8", null);
        } else {
            // An IOException while reading leaves the WebView empty, but the dialog is still built
            // and returned.
            try {
                if (htmlSearch.length() != 0 && htmlReplace.length() != 0) {
                    // The replacement is literal, not a regex, and covers every occurrence. The
                    // result loads as is, without the HTML wrapper used in the other branch.
                    webView.loadDataWithBaseURL(null, RawResourceReader.readRawResource(context, content).replace(htmlSearch, htmlReplace), "text/html", "UTF-8", null);
                } else {
                    webView.getSettings().setDefaultTextEncodingName("utf-8");
                    webView.loadDataWithBaseURL("http://www.example.com","<HINT: Restriced WebView? /><html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8' /></head><body>" + RawResourceReader.readRawResource(context, content) + "</body></html>", "text/html", "UTF-8", null);
                }
            } catch (IOException exc) {}
        }

        return new AlertDialog.Builder(context)
            .setTitle(title)
            .setIcon(IconManager.getSelectedIcon(context))
            .setView(view)
            .setPositiveButton(android.R.string.ok, listener)
            .create()
            ;
    }

}
