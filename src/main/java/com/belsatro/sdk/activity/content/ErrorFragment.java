/*
 * Shows an error card with a title, a description and optional close and refresh buttons. Callers
 * build a FragmentError through its chained setters and pass it to setError. If the view does not
 * exist yet, the error is held in cachedError and applied in onViewCreated. Showing the card fades
 * it in and starts the icon animator; either button fades it out.
 */
package com.belsatro.sdk.activity.content;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.BelsatroBaseActivity;
import com.belsatro.sdk.activity.BelsatroBaseFragment;

public class ErrorFragment extends BelsatroBaseFragment {
	
	private CardView errorCard;
	
	private ImageView errorIcon;
	
	private TextView titleText;
	private TextView descriptionText;

	private Button closeButton;
	private Button refreshButton;
	private View buttonDivider;
	private FragmentError cachedError;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutView = LayoutInflater.from(getContext()).inflate(R.layout.belsatro_content_error_fragment, container, false);
		errorCard = layoutView.findViewById(R.id.belsatro_content_error_card);
		errorIcon = layoutView.findViewById(R.id.belsatro_content_error_icon);
		titleText = layoutView.findViewById(R.id.belsatro_content_error_title_text);
		descriptionText = layoutView.findViewById(R.id.belsatro_content_error_description_text);
		closeButton = layoutView.findViewById(R.id.belsatro_content_error_close_button);
		buttonDivider = layoutView.findViewById(R.id.belsatro_content_error_button_divider);
		refreshButton = layoutView.findViewById(R.id.belsatro_content_error_refresh_button);
		updateContent();
		return layoutView;
	}
	
	@Override
	protected void updateContent(BelsatroBaseActivity activity, View rootView, Bundle extras) {}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Applies an error that arrived before the view existed; null leaves the view untouched.
		setError(cachedError);
	}
	
	public void setError(FragmentError error) {
		
		// Null clears any pending error but leaves a card already on screen as it is.
		if(error == null) {
			cachedError = null;
			return;
		}
		
		// Before the view exists the views are not usable, so the error waits for onViewCreated.
		if(getView() == null) {
			cachedError = error;
			return;
		}
		
		cachedError = null;
		
		titleText.setText(error.title);
		descriptionText.setText(error.description);
		
		Runnable closeAction = error.closeAction;
		if(closeAction != null) {
			closeButton.setVisibility(View.VISIBLE);
			// Close runs the caller's action first and then hides the card.
			closeButton.setOnClickListener(v -> {
				closeAction.run();
				changeCardVisibility(false);
			});
		} else {
			closeButton.setVisibility(View.GONE);
		}
		
		Runnable refreshAction = error.refreshAction;
		refreshButton.setVisibility(refreshAction != null ? View.VISIBLE : View.GONE);
		// The listener is cleared when there is no refresh action, so a closure from an earlier
		// error is not kept.
		refreshButton.setOnClickListener(refreshAction == null ? null : v -> {
			changeCardVisibility(false);
			refreshAction.run();
		});
		// The divider shows only when both buttons are present.
		if(closeAction != null && refreshAction != null) {
			buttonDivider.setVisibility(View.VISIBLE);
		} else {
			buttonDivider.setVisibility(View.GONE);
		}
		
		changeCardVisibility(true);
	}
	
	private void changeCardVisibility(boolean show) {
		// Clears any rotation left on the icon from an earlier show.
		errorIcon.setRotation(0);
		
		if(show) {
			// Alpha is set to 0 before the card becomes visible so the fade runs from 0 to 1 over
			// 400 ms.
			errorCard.setAlpha(0);
			errorCard.setVisibility(View.VISIBLE);
			errorCard.animate().setDuration(400).alpha(1).start();
			
			Animator errorIconAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.error_fragment_icon);
			errorIconAnimator.setTarget(errorIcon);
			errorIconAnimator.start();
			
		} else {
			// The card is removed from layout only after the 200 ms fade-out ends.
			errorCard.animate().setDuration(200).withEndAction(() -> {
				errorCard.setVisibility(View.GONE);
			}).alpha(0).start();
		}
	}
	
	/**
	 * Carries the error's text and actions; setError reads its fields directly, and a null action
	 * hides its button.
	 */
	public static class FragmentError {
		
		private Runnable closeAction;
		private Runnable refreshAction;
		private String description;
		private String title;
		
		public FragmentError setCloseAction(Runnable closeAction) {
			this.closeAction = closeAction;
			return this;
		}
		
		public FragmentError setDescription(String description) {
			this.description = description;
			return this;
		}
		
		public FragmentError setRefreshAction(Runnable refreshAction) {
			this.refreshAction = refreshAction;
			return this;
		}
		
		public FragmentError setTitle(String title) {
			this.title = title;
			return this;
		}
	}
}
