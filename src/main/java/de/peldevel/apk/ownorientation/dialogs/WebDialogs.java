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
    
    public static AlertDialog createDialogWithTitle(Context context, DialogInterface.OnClickListener listener, String content, String title, String caption) {
        return WebDialogs.createDialogFull(context, listener, content, title, caption, "", "");
    }

    public static AlertDialog createDialogWithHeader(Context context, DialogInterface.OnClickListener listener, String content, String title, String html_search, String html_replace) {
        return WebDialogs.createDialogFull(context, listener, content, "", title, html_search, html_replace);
    }

    /**
     * Picks the loader from content: a string containing "://" is loaded as a URL, one containing
     * "<" is wrapped as inline HTML, and anything else is the name of a raw resource. The header
     * is shown only when non-empty, and html_search/html_replace apply only when both are
     * non-empty.
     */
    public static AlertDialog createDialogFull(Context context, DialogInterface.OnClickListener listener, String content, String header, String title, String html_search, String html_replace) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialoge, null);
        WebView performance_hint = (WebView) view.findViewById(R.id.dialoge_content);
        TextView dialoge_header = (TextView) view.findViewById(R.id.dialoge_header);
        if (header != null && header.length() > 0) {
            dialoge_header.setText(header);
        } else {
            // A missing or empty header still has its view, but at height zero, so the layout
            // keeps no gap for it.
            dialoge_header.setHeight(0);
        }
        
        // The URL test runs before the "<" test, so HTML that contains a link is loaded as a URL
        // and not as markup.
        if (content.contains("://")) {
            performance_hint.loadUrl(content);
        } else if (content.contains("<")) {
            performance_hint.getSettings().setDefaultTextEncodingName("utf-8");
            // The charset is set both on the WebView and in the meta tag so that non-ASCII text is
            // not shown garbled.
            performance_hint.loadDataWithBaseURL(null,"<HINT: Restriced WebView? /><html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8' /></head><body>" + content + "</body></html>", "text/html", "UTF-8", null);
        } else {
            try {
                // Both strings must be non-empty; a search string with an empty replacement skips
                // the substitution and falls to the wrapped branch below.
                if (html_search.length() != 0 && html_replace.length() != 0) {
                    // The resource is loaded as is, with no wrapper page, so the resource file
                    // itself must be a full HTML page.
                    performance_hint.loadDataWithBaseURL(null, RawResourceReader.readRawResource(context, content).replace(html_search, html_replace), "text/html", "UTF-8", null);
                } else {
                    performance_hint.getSettings().setDefaultTextEncodingName("utf-8");
                    performance_hint.loadDataWithBaseURL("http://www.example.com","<HINT: Restriced WebView? /><html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8' /></head><body>" + RawResourceReader.readRawResource(context, content) + "</body></html>", "text/html", "UTF-8", null);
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
