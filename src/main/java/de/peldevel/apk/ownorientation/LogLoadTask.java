/*
 * Loads the Logfile's log as coloured HTML on a background thread and shows it in the tv1 text
 * view. The loading flag is true from onPreExecute until showLog ends. Each line is cleaned and
 * tagged, the lines are ordered newest first, and build info is placed on top.
 */
package de.peldevel.apk.ownorientation;

import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import de.peldevel.apk.util.AppUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * loadLog runs in doInBackground off the UI thread, so only showLog, run from onPostExecute, may
 * touch views.
 */
class LogLoadTask extends AsyncTask<Void, Void, StringBuilder> {

  final Logfile owner;

  LogLoadTask(Logfile owner) {
    this.owner = owner;
  }

  protected StringBuilder loadLog(Void... params) {

    InputStreamReader isReader = null;
    BufferedReader bReader = null;

    StringBuilder content = new StringBuilder();

    String line = null;
    String appLabel = "[" + owner.appName + "]";
    int appLabelLength = appLabel.length();

    try {

      isReader = new InputStreamReader(owner.getLogStream());
      bReader = new BufferedReader(isReader);

      while ((line = bReader.readLine()) != null) {

        while (line.startsWith(" ")) { // strip leading spaces
          line = line.substring(1);
        }

        // The label prefix is cut only after the leading spaces are gone. For example, "  [X]
        // allows: a" becomes " allows: a", keeping one space.
        if (line.startsWith(appLabel)) { // remove app label
          line = line.substring(appLabelLength);
        }

        // Blank lines are dropped. The kept line is not trimmed, so the replacements below see its
        // spaces.
        if (line.trim().length() > 0) {

          // String.replace changes every occurrence in the line, not only the first.
          line = line.replace("allows: ",
              "<font color='#00AF00'>allows: </font>");

          line = line.replace("blocks: ",
              "<font color='#EF0000'>blocks: </font>");

          line = line.replace("ignore: ",
              "<font color='#E0E000'>ignore: </font>");

          // each line is stored reversed; the final reverse puts the newest line first
          content.append(new StringBuilder(line + "<br>").reverse());
        }

      }

    } catch (Exception e) {

      // silently fail

    } finally {

      // Each reader is closed in its own try, so a failed or null first close does not skip the
      // second. Both are null when opening the stream throws.
      try {

        bReader.close();

      } catch (Exception e) {

        // silent
      }

      try {

        isReader.close();

      } catch (Exception e) {

        // silent
      }

    }

    // build info ends up on top after the final reverse
    content.append(new StringBuilder(AppUtils.getBuildInfo(owner.context) + "<br>").reverse());

    // For example, lines "a" then "b" are stored as ">rb<a>rb<b". Reversing the whole builder
    // gives "b<br>a<br>": the newest line comes first and each line reads forwards.
    return content.reverse();
  }

  protected void showLog(StringBuilder content) {

    final TextView textView = (TextView) owner.findViewById(R.id.tv1);

    if (content.length() <= 0) {
      textView.setText("");
    } else {
      textView.setText(Html.fromHtml(content.toString()));
    }

    // The progress dismissal and the reset of the loading flag happen only here, after the text is
    // set.
    owner.dismissProgress();
    owner.loading = false;
  }

  @Override
  protected StringBuilder doInBackground(Void... params) {
    return loadLog(params);
  }

  @Override
  protected void onPostExecute(StringBuilder content) {
    showLog(content);
  }

  @Override
  protected void onPreExecute() {
    owner.loading = true;
  }

  
}
