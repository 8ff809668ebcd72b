/*
 * Shows web content inside a fragment. The content update takes a URL or an HTML embed either from
 * a server record fetched by key or straight from the launch extras, then loads it into the embed
 * view's WebView. A fragment-specific page client and a chrome client report page start, page
 * finish and load progress back here, which drives the back/forward button state and an animated
 * progress bar. onCreateView must run before any navigation or content call, because it assigns
 * every view those calls use; onDestroyView blanks and destroys the WebView.
 */
package com.belsatro.sdk.activity.content;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.BelsatroSdkHelper;
import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.article.BelsatroWebContent;
import com.belsatro.sdk.db.realm.model.article.BelsatroWebControls;
import com.belsatro.sdk.service.analytics.BelsatroAnalytic;
import com.belsatro.sdk.util.OnBackListener;
import com.belsatro.sdk.util.view.web.BelsatroWebEmbedView;
import com.belsatro.sdk.util.view.web.client.BelsatroWebChromeClient;
import com.belsatro.sdk.util.view.web.client.BelsatroWebViewClient;

import java.util.concurrent.TimeUnit;

public class BelsatroWebFragment extends BelsatroContentFragment implements OnBackListener {
	
	private static final String MIME_TYPE = "text/html";
	private static final String ENCODING = "UTF-8";
	private static final int MAX_PROGRESS = 100;
	
	private BelsatroWebEmbedView webEmbedView;
	private WebView webView;
	private ViewGroup controlsBar;
	private ImageButton backButton;
	private ImageButton forwardButton;
	private ProgressBar progressBar;
	private ObjectAnimator progressBarAnimator;
	private boolean lastRequestFailed;
	private ImageButton refreshButton;
	private Button openInBrowserButton;

	
	public BelsatroWebFragment() {}

	/**
	 * Progress reaches updateProgress only after the superclass has handled it; subclasses can
	 * override this to supply another client.
	 */
	protected WebChromeClient getWebChromeClient(){
		return new BelsatroWebChromeClient(webEmbedView) {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				d("progress: %d", newProgress);
				updateProgress(newProgress);
			}

		};
	}
	
	protected WebView getWebView(){
		return webView;
	}

	@Override
	public boolean onBackPressed() {
		// Only the top fragment takes back presses; returning false leaves the back press to the
		// caller.
		if(!isFragmentOnTop){
			return false;
		}
		return goBack();
	}

	/**
	 * Returns true only when the WebView had history to step back into, so a back press on the
	 * first page is not consumed.
	 */
	private boolean goBack() {
		boolean result = false;
		d("Trying to go back!");
		if(webView.canGoBack()) {
			webView.goBack();
			checkNavigationState();
			result = true;
		}
		return result;
	}
	
	private void goForward(){
		d("Trying to go forward!");
		if(webView.canGoForward()) {
			webView.goForward();
			checkNavigationState();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.belsatro_web_fragment, container, false);
		
		progressBar = (ProgressBar) findViewById(R.id.web_fragment_horizontal_progress_bar);
		webEmbedView = layoutView.findViewById(R.id.web_fragment_web_embed_view);
		// Load progress is shown through this fragment's own horizontal bar instead.
		webEmbedView.disableLoadingSpinner(true);
		webView = webEmbedView.getWebView();
		
		controlsBar = layoutView.findViewById(R.id.web_fragment_controls_bar);
		backButton = layoutView.findViewById(R.id.web_fragment_back_button);
		forwardButton = layoutView.findViewById(R.id.web_fragment_forward_button);
		refreshButton = layoutView.findViewById(R.id.web_fragment_refresh_button);
		openInBrowserButton = layoutView.findViewById(R.id.web_fragment_open_in_browser_button);
		
		//Make sure we set size to max
		webEmbedView.setWebViewToMaxSize();
		//Allow scrolling
		webEmbedView.setScrollingEnabled(true);
		
		backButton.setOnClickListener(view -> goBack());
		forwardButton.setOnClickListener(view -> goForward());
		refreshButton.setOnClickListener(view -> refreshPage());
		// The URL is read at click time, so the browser gets the page now shown, not the one first
		// loaded.
		openInBrowserButton.setOnClickListener(view -> openInBrowser(webView.getUrl()));
		
		// Both clients are set before the content update so the first load already reports
		// progress and navigation state.
		webView.setWebViewClient(new WebViewFragmentClient());
		webView.setWebChromeClient(getWebChromeClient());
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		updateContent();

		openAnalytics();
		
		return layoutView;
	}

	@Override
	public void onDestroyView() {

		if(webView != null){
			// Replacing the page with a blank one stops the current page from running before the
			// WebView is destroyed.
			webView.loadUrl("about:blank");
			webView.destroy();
		}

		super.onDestroyView();
	}

	protected void reloadPage(){
		d("reload web view");
		webView.reload();
	}

	@Override
	protected void updateContent(BelsatroScreenActivity activity, Bundle extras) {

		final String webKey = extras.getString("intent_web_key");

		if(!TextUtils.isEmpty(webKey)){
			final BelsatroSdkHelper<BelsatroWebContent> request = BelsatroSDK.getWebData(webKey);
			// After a failed request the interval is 0; otherwise it is 30 minutes, i.e. 1,800,000
			// ms.
			final long updateInterval = lastRequestFailed ? 0 : TimeUnit.MINUTES.toMillis(30);
			request.setUpdateInterval(updateInterval)
					.onData(content -> {
						// The callback can arrive after the fragment is detached; with no context
						// the views must not be touched.
						if(getContext() == null) return;
						lastRequestFailed = false;
						if (content != null) {
							String url = content.getUrl();
							// The page leaves for an external browser only when the server asks
							// and the fragment is not shown inside a screen; the fragment then
							// finishes.
							if(!TextUtils.isEmpty(url) && content.isIs_open_in_browser()
									&& !extras.getBoolean("intent_in_screen_frgament", false)){
								openInBrowser(url);
								finish();
							} else{
								String webEmbed = content.getEmbed();
								updateControlsBar(content.getControls(), extras.getBoolean("intent_control_bar_enabled", true));
								openWeb(url, webEmbed);
							}
						}

					}).onError((code, message) -> {
						if(getContext() == null) return;
						lastRequestFailed = true;
						invokeNetworkError(code);
					}).load();

			return;
		}

		String url = extras.getString("intent_url");

		if(TextUtils.isEmpty(url)){
			String internalUrl = extras.getString("intent_internal_url");
			if(!TextUtils.isEmpty(internalUrl)){
				url = Uri.parse(internalUrl).getQueryParameter("url");
			}
		}

		String webEmbed = extras.getString("intent_web_embed");
		// Passing null controls lets the boolean resource decide the bar.
		updateControlsBar(null, extras.getBoolean("intent_control_bar_enabled", true));
		openWeb(url, webEmbed);
	}

	private void refreshPage() {
		d("Refreshing page!");
		webView.reload();
	}

	private void openInBrowser(String urlToOpen){
		d("Open in browser!");
		final Context context = getContext();
		if(context == null || TextUtils.isEmpty(urlToOpen)){
			return;
		}
		final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToOpen));
		// If no app can handle the URL the intent is not started, which avoids an exception from
		// startActivity.
		if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(browserIntent);
		}
	}

	private void openWeb(String url, String webEmbed) {
		// A URL wins over an embed; with no URL the embed is passed on even if it is empty or
		// null.
		if(!TextUtils.isEmpty(url)){
			webEmbedView.updateWithUrl(url);
		} else{
			webEmbedView.updateWithEmbed(webEmbed);
		}
	}


	/**
	 * Links stay inside the WebView, the URI handler comes from getUriHandler (null here), and
	 * fullscreen and autoplay are off.
	 */
	protected class WebViewFragmentClient extends BelsatroWebViewClient {
		protected WebViewFragmentClient() {
			setOpenLinksInBrowser(false);
			setUriHandler(BelsatroWebFragment.this.getUriHandler());
			setForceFullscreen(false);
			setAutoPlay(false);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			checkNavigationState();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			d("onPageStarted: %s", url);
			// Every page start, including the first load, is logged as a web click event carrying
			// its URL.
			log(url);
			checkNavigationState();
		}
	}

	protected BelsatroWebViewClient.BelsatroUriHandler getUriHandler(){
		return null;
	}

	private void log(String url){
		BelsatroAnalytic.event("web")
				.setAction("click")
				.addData("url", url)
				.log();
	}

	/**
	 * Open and close events follow this fragment's lifecycle.
	 */
	private void openAnalytics() {
		BelsatroAnalytic.event("web")
				.setAction("open", "close")
				.startObservingLifecycle(this);
	}
	
	/**
	 * Unavailable buttons stay visible but are greyed out and not clickable.
	 */
	protected void checkNavigationState() {
		if(webView.canGoBack()){
			backButton.setColorFilter(Color.BLACK);
			backButton.setClickable(true);
		}else{
			backButton.setClickable(false);
			backButton.setColorFilter(Color.LTGRAY);
		}
		if(webView.canGoForward()){
			forwardButton.setColorFilter(Color.BLACK);
			forwardButton.setClickable(true);
		}else{
			forwardButton.setClickable(false);
			forwardButton.setColorFilter(Color.LTGRAY);
		}
	}

	/**
	 * The bar only animates forward. At 40 with newProgress 70 it moves from 40 to 70 over 300 ms.
	 * A lower value, such as 20 when a new page starts, leaves the bar where it is. Each call
	 * cancels the running animator first, so the next animation starts from the bar's current
	 * value.
	 */
	protected void updateProgress(int newProgress) {
		progressBar.setVisibility(View.VISIBLE);
		if(progressBarAnimator != null){
			progressBarAnimator.cancel();
		}
		int currentProgress = progressBar.getProgress();
		if(currentProgress < newProgress){
			progressBarAnimator = ObjectAnimator.ofInt(progressBar, "progress", currentProgress, newProgress);
			progressBarAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			progressBarAnimator.setDuration(300);
			progressBarAnimator.start();
		}
		if(newProgress == MAX_PROGRESS){
			// Removing an earlier hide first keeps only one hide pending when 100 is reported more
			// than once.
			progressBar.removeCallbacks(hideProgressBar);
			progressBar.postDelayed(hideProgressBar,300);
		}
	}
	
	/**
	 * Resetting progress to 0 lets the next load animate from the start.
	 */
	private Runnable hideProgressBar = () -> {
		progressBar.setVisibility(View.GONE);
		progressBar.setProgress(0);
	};

	private void updateControlsBar(BelsatroWebControls controls, boolean enabled){
		// A disabled bar (web content in a screen's frame) stays hidden. Without server controls,
		// a boolean resource decides whether the whole bar shows.
		if(controls == null || !enabled){
			controlsBar.setVisibility(enabled && getResources().getBoolean(R.bool.belsatro_web_control_default) ? View.VISIBLE : View.GONE);
			return;
		}

		// Each button follows its own server flag.
		controlsBar.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(controls.isIs_refresh() ? View.VISIBLE : View.GONE);
		backButton.setVisibility(controls.isIs_back() ? View.VISIBLE : View.GONE);
		forwardButton.setVisibility(controls.isIs_forward() ? View.VISIBLE : View.GONE);
		openInBrowserButton.setVisibility(controls.isIs_open_in_browser() ? View.VISIBLE : View.GONE);
	}
	
}
