package com.brivira.actitens.core.main.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.brivira.actitens.R;

/**
 * Binds the web view and its progress bar after the base toolbar bindings; also serves the
 * subclasses, which have no binding of their own.
 */
public class HTMLActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * This target is separate from the base class's, so each class checks and clears its own.
   */
  private HTMLActivity target;

  public HTMLActivity_ViewBinding(HTMLActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HTMLActivity_ViewBinding(HTMLActivity target, View source) {
    // The base binding runs first, so the toolbar fields are set before the web view fields.
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HTMLActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;

    // Own fields are cleared before the base unbind, the reverse of the binding order.
    super.unbind();
  }
}
