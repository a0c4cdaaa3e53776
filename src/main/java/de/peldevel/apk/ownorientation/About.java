/*
 * Builds an about screen in code and adds it to an inflated layout. onCreate stores the activity
 * as context and reads the app label, sets the about layout, inserts a header section at the top
 * of one linear layout, then fills a table. The table gets an HTML info block followed by six
 * button rows, and each row is followed by a divider from addDivider. The context and appLabel
 * fields must be set before buildTable runs, because it builds its views with context and puts
 * appLabel into the heading. The Back key and the home action both end the activity with finish.
 */
package de.peldevel.apk.ownorientation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.peldevel.apk.ownorientation.core.AppConstants;
import de.peldevel.apk.ownorientation.core.VibrationDefaults;
import de.peldevel.apk.ownorientation.core.icons.IconManager;

public class About extends Activity {


  /**
   * Set to this activity in onCreate and null before that, so every view-building method here must
   * run after that assignment.
   */
  Context context = null;
  /**
   * Label text read from the application info in onCreate and placed into the HTML heading by
   * buildTable.
   */
  String appLabel = null;

  /**
   * These values are passed to TextView.setTextSize(float), which reads them as sp. spacingTiny
   * and spacingSmall size empty TextViews that serve as vertical gaps, and spacingHuge sizes the
   * title.
   */
  public final int spacingTiny = 5;
  public final int spacingSmall = 8;
  public final int spacingMedium = 15;
  public final int spacingLarge = 20;
  public final int spacingXLarge = 23;
  public final int spacingHuge = 25;


  /**
   * Builds a vertical block of five views: an empty gap, the centred menu_about title, another
   * gap, a 2-pixel gray rule as wide as the display, and a final gap.
   */
  private void addHeaderSection(LinearLayout layout) {
      LinearLayout section = new LinearLayout(this);
      section.setOrientation(LinearLayout.VERTICAL);

       TextView text = new TextView(this);
       text.setTextSize(spacingTiny);
       section.addView(text);

       text = new TextView(this);
       text.setTextSize(spacingHuge);
       text.setText(getString(R.string.menu_about));
       text.setGravity(Gravity.CENTER_HORIZONTAL);
       section.addView(text);

       text = new TextView(this);
       text.setTextSize(spacingTiny);
       section.addView(text);

       text = new TextView(this);
       text.setTextSize(1);
       text.setBackgroundColor(Color.GRAY);
       // The rule's width is taken once from the display width in pixels when the section is
       // built.
       text.setWidth(getWindowManager().getDefaultDisplay().getWidth());
       text.setHeight(2);
       section.addView(text);

       text = new TextView(this);
       text.setTextSize(spacingSmall);
       section.addView(text);

      // Index 0 puts the section before any children the layout already has, so it shows at the
      // top.
      layout.addView(section, 0, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
  }

  /**
   * Adds one row for the HTML text and then six button rows (website, rate, apps, changelog,
   * credits, license), calling addDivider after each one, so the table also ends with a divider.
   * Rows appear in the order of the addView calls.
   */
  private void buildTable(TableLayout table) {

      // AppConstants.installed picks the suffix: true gives " (donate)" and false gives " (free)".
      // The suffix is appended after the version in the heading.
      String tmp = ((AppConstants.installed)? " (donate)" : " (free)");

      // The empty default lets the heading still build when the package lookup throws. For
      // example, a label "X" with a failed lookup and the free suffix gives "X  (free)", with two
      // spaces.
      String versionName = "";

      try {
          versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
      } catch (Exception ex) {
      }

      // One HTML string: a heading with the label, version and suffix, then email, website and
      // store lines as anchors, then the about_bugs text.
      tmp = "<h1><b>"+appLabel+" "+versionName+tmp+"</b></h1>"+
      "<br>"+
      "<FONT SIZE=+6>"+getString(R.string.about_email)+": "+"<a href=\"mailto:contact@mail.example\">contact@mail.example</a>"+
      "</FONT><br><br>"+
      "<FONT SIZE=+6>"+getString(R.string.about_website)+": "+"<a href=\"http://www.project.example\">http://www.project.example</a>"+
      "</FONT><br><br>"+
      "<FONT SIZE=+6>"+getString(R.string.about_market)+": "+"<a href=\"https://market.android.com/details?id="+getPackageName()+"\">"+
      getPackageName()+"</a>"+
      "</FONT><br><br><br>"+


      getString(R.string.about_bugs)+

      "<br>";

      TextView tv = new TextView(context);
      tv.setText(Html.fromHtml(tmp));
      // Html.fromHtml turns the anchors into link spans, but only LinkMovementMethod makes them
      // respond to taps. Without it the links show but do nothing when touched.
      tv.setMovementMethod(LinkMovementMethod.getInstance());
      tv.setGravity(Gravity.CENTER_HORIZONTAL);
      
      // Caps the text at a fixed 369 pixels whatever the screen density, so lines wrap at that
      // width.
      tv.setMaxWidth(369);

      TableRow tr = new TableRow(context);
      tr.addView(tv);

      table.addView(tr);

      addDivider(table);


      // WEBSITE

      tr = new TableRow(context);
      // Each button row is a horizontal LinearLayout: an invisible spacer with weight 0.15, the
      // button with weight 0.7, and another spacer with weight 0.15. Leftover width is split
      // 15/70/15, which keeps the button centred.
      LinearLayout linearLayout = new LinearLayout(context);

      Button shim = new Button(context);
      // INVISIBLE keeps the spacer in the layout so it still takes its weighted share. GONE would
      // remove it and let the button take the whole row.
      shim.setVisibility(View.INVISIBLE);
      LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.15f);
      linearLayout.addView(shim, layoutParam);

      Button button = new Button(context);
      button.setText(getString(R.string.about_website));
      button.setOnClickListener(new WebsiteClickListener(this));
      layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.7f);
      linearLayout.addView(button, layoutParam);

      shim = new Button(context);
      shim.setVisibility(View.INVISIBLE);
      layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.15f);
      linearLayout.addView(shim, layoutParam);

      tr.addView(linearLayout);
      table.addView(tr);

      // The width comes from the LayoutParams given to addView, not from a measured size, because
      // no layout pass has run yet. The same value is then applied to every later button.
      int width = button.getLayoutParams().width;

      button.setWidth(width);

      addDivider(table);

      // RATE

      tr = new TableRow(context);
      // The rate, apps, changelog, credits and license sections repeat the website row pattern
      // exactly; only the label string and the click listener differ.
      linearLayout = new LinearLayout(context);

      shim = new Button(context);
      shim.setVisibility(View.INVISIBLE);
      layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.15f);
      linearLayout.addView(shim, layoutParam);

      button = new Button(context);
      button.setText(getString(R.string.about_rate));
      // Each listener is built with this activity as its only argument.
      button.setOnClickListener(new RateAppClickListener(this));
      layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.7f);
      linearLayout.addView(button, layoutParam);

      shim = new Button(context);
      shim.setVisibility(View.INVISIBLE);
      layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.15f);
      linearLayout.addView(shim, layoutParam);

      tr.addView(linearLayout);
      table.addView(tr);

      button.setWidth(width);

      addDivider(table);

      // APPS

      tr = new TableRow(context);
      linearLayout = new LinearLayout(context);

      shim = new Button(context);
      shim.setVisibility(View.INVISIBLE);
      layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.15f);
      linearLayout.addView(shim, layoutParam);

      button = new Button(context);
      button.setText(getString(R.string.about_apps));
      button.setOnClickListener(new AppsClickListener(this));
      layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.7f);
      linearLayout.addView(button, layoutParam);

      shim = new Button(context);
      shim.setVisibility(View.INVISIBLE);
      layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.15f);
      linearLayout.addView(shim, layoutParam);

      tr.addView(linearLayout);
      table.addView(tr);

      button.setWidth(width);

      addDivider(table);


      // CHANGELOG:

      tr = new TableRow(context);
      linearLayout = new LinearLayout(context);

      shim = new Button(context);
      shim.setVisibility(View.INVISIBLE);
      layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.15f);
      linearLayout.addView(shim, layoutParam);

      button = new Button(context);
      button.setText(getString(R.string.about_changelog));
      button.setOnClickListener(new ChangelogButtonListener(this));
      layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.7f);
      linearLayout.addView(button, layoutParam);

      shim = new Button(context);
      shim.setVisibility(View.INVISIBLE);
      layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.15f);
      linearLayout.addView(shim, layoutParam);

      tr.addView(linearLayout);
      table.addView(tr);

      button.setWidth(width);

      addDivider(table);


      // CREDITS:

      tr = new TableRow(context);
      linearLayout = new LinearLayout(context);

      shim = new Button(context);
      shim.setVisibility(View.INVISIBLE);
      layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.15f);
      linearLayout.addView(shim, layoutParam);

      button = new Button(context);
      button.setText(getString(R.string.about_credits));
      button.setOnClickListener(new CreditsButtonListener(this));
      layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.7f);
      linearLayout.addView(button, layoutParam);

      shim = new Button(context);
      shim.setVisibility(View.INVISIBLE);
      layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.15f);
      linearLayout.addView(shim, layoutParam);

      tr.addView(linearLayout);
      table.addView(tr);

      button.setWidth(width);

      addDivider(table);


      // LICENSE:

      tr = new TableRow(context);
      linearLayout = new LinearLayout(context);

      shim = new Button(context);
      shim.setVisibility(View.INVISIBLE);
      layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.15f);
      linearLayout.addView(shim, layoutParam);

      button = new Button(context);
      button.setText(getString(R.string.about_license));
      button.setOnClickListener(new LicenseButtonListener(this));
      layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.7f);
      linearLayout.addView(button, layoutParam);

      shim = new Button(context);
      shim.setVisibility(View.INVISIBLE);
      layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.15f);
      linearLayout.addView(shim, layoutParam);

      tr.addView(linearLayout);
      table.addView(tr);

      button.setWidth(width);

      addDivider(table);
  }


  /**
   * Adds three table rows: an empty size-3 gap, a 1-pixel gray line as wide as the display in
   * pixels, and an empty size-5 gap.
   */
  public void addDivider(TableLayout table) {
      TableRow tr = new TableRow(context);
    		
      TextView tv = new TextView(context);
      tv.setTextSize(3);
      tr.addView(tv);
      
      table.addView(tr);
    		
      tr = new TableRow(context);

      tv = new TextView(context);
      tv.setTextSize(1);
      tv.setBackgroundColor(Color.GRAY);
      tv.setWidth(getWindowManager().getDefaultDisplay().getWidth());
      tv.setHeight(1);
      tr.addView(tv);

      table.addView(tr);

      tr = new TableRow(context);

      tv = new TextView(context);
      tv.setTextSize(5);
      tr.addView(tv);

      table.addView(tr);    		
  }

  @Override
  public void onBackPressed() {
      // Ends the activity directly; onOptionsItemSelected also routes the home action here, so
      // both exits share one path.
      finish();
  }

  @Override
  public void onCreate(Bundle bundle) {
      super.onCreate(bundle);

      // Must come before buildTable, which builds its views with context and reads appLabel.
      context = this;
      // labelRes is the label's resource id. If the label is not a string resource, labelRes is 0
      // and getString throws Resources.NotFoundException.
      appLabel = context.getString(context.getApplicationInfo().labelRes);

      IconManager.applyActionBarIcon(this);

      // setContentView must precede the findViewById calls below. Without it they return null and
      // addHeaderSection throws a NullPointerException.
      setContentView(R.layout.about);

      addHeaderSection((LinearLayout) findViewById(R.id.lLinearLabt));

      TableLayout table = (TableLayout) findViewById(R.id.lTableAbt);
      
      buildTable(table);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
      // Runs for every menu selection, before the item id is dispatched.
      VibrationDefaults.applyDefaults(context);
      boolean consumed;
      switch (item.getItemId()) {
          case android.R.id.home:
              onBackPressed();
              consumed = true;
              break;
          default:
              // Any id other than home goes to the superclass, and its result is returned
              // unchanged.
              consumed = super.onOptionsItemSelected(item);
      }
      return consumed;
  }
}
