/*
 * Voting screen driven by the current Status in StatusStore, where each status code from 21 to 26
 * decides the title, check-in slide button, pass/fail pull views, result counter, waiting text and
 * analytics event. refreshUi reads the status, the session Dictionary, and the per-vote check-in
 * and vote flags from AppPreferences, then passes them to each update method. Check-in (slide) and
 * vote first save the choice locally and redraw, then restart a loader to send it (id 1 check, id
 * 2 submit). Between onStarted and onPosted, onCancelled or onError, voteInProgress makes
 * refreshUi do nothing.
 */
package com.telsatia.android.activities;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.telsatia.android.R;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.core.StatusStore;
import com.telsatia.android.model.Dictionary;
import com.telsatia.android.model.Response;
import com.telsatia.android.model.Status;
import com.telsatia.android.model.Vote;
import com.telsatia.android.loaders.ImageLoaderHolder;
import com.telsatia.android.loaders.VoteSubmitLoader;
import com.telsatia.android.loaders.ResponseLoader;
import com.telsatia.android.loaders.VoteCheckLoader;
import com.telsatia.android.social.AppPreferences;
import com.telsatia.android.widgets.CounterView;
import com.telsatia.android.widgets.PullView;
import com.telsatia.android.widgets.PullViewListener;
import com.telsatia.android.widgets.SlideButton;
import com.telsatia.android.widgets.SlideListener;
import com.telsatia.android.widgets.share.ShareButton;
import com.telsatia.android.widgets.share.ShareListener;

public class DisplayStatusActivity extends StatusActivity implements LoaderManager.LoaderCallbacks, SlideListener,
        ShareListener {
    private View arrowDown;
    private View arrowUp;
    private PullViewListener negativePullListener;
    private PullView negativePullView;
    private PullViewListener positivePullListener;
    private PullView positivePullView;
    private ShareButton shareLeft;
    private ShareButton shareRight;
    /**
     * Set by onStarted and cleared by onPosted, onCancelled and onError; while it is true,
     * refreshUi returns without touching any view.
     */
    private boolean voteInProgress;
    /**
     * Assigned in onCreate, so it is null until then, and every refreshUi reads flags from it.
     */
    private AppPreferences voteStore;
    /**
     * Package-private, unlike the other view fields, so other classes in the same package can
     * reach it.
     */
    CounterView counterView;
    private TextView contestantName;
    private NetworkImageView contestantImage;
    private SlideButton slideButton;
    private TextView songName;
    private TextView titleView;
    private TextView waitingText;
    private ViewGroup waitingContainer;

    /**
     * The listeners are built before onCreate, so initViews can attach them to the pull views;
     * each one is given this activity.
     */
    public DisplayStatusActivity() {
        this.positivePullListener = new PositivePullListener(this);
        this.negativePullListener = new NegativePullListener(this);
    }

    /**
     * For codes 21/22 the button offers check-in unless the user is already checked in, with alert
     * styling only for 22. For 23/24 a user who is not checked in sees a disabled button with the
     * elapsed text. Codes 25/26 hide it, and any other code leaves it as it was.
     */
    private void updateSlideButton(int statusCode, Dictionary dict, boolean isCheckedIn) {
        switch (statusCode) {
            case 21:
            case 22:
                if (isCheckedIn) {
                    this.slideButton.setVisibility(View.GONE);
                    return;
                }
                this.slideButton.setVisibility(View.VISIBLE);
                this.slideButton.setEnabled(true);
                this.slideButton.setText(dict.checkInSwipeText);
                this.slideButton.setAlert(statusCode == 22);
                return;
            case 23:
            case 24:
                if (isCheckedIn) {
                    this.slideButton.setVisibility(View.GONE);
                    return;
                }
                this.slideButton.setVisibility(View.VISIBLE);
                this.slideButton.setEnabled(false);
                this.slideButton.setText(dict.votationElapsed);
                return;
            case 25:
            case 26:
                this.slideButton.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    /**
     * For 23/24 the voted flag wins over check-in: a voter gets the thank-you text, a checked-in
     * non-voter the push-to-vote text, and anyone else the missed-check-in title. Codes outside 21
     * to 26 keep the previous title.
     */
    private void updateTitle(int statusCode, Dictionary dict, boolean isCheckedIn, boolean isVoted) {
        switch (statusCode) {
            case 21:
            case 22:
                this.titleView.setText(dict.checkInInTimeTitle);
                return;
            case 23:
            case 24:
                if (isVoted) {
                    this.titleView.setText(dict.thankyouForVotingAfterVoteMessage);
                    return;
                } else if (isCheckedIn) {
                    this.titleView.setText(dict.pushVoteMessage);
                    return;
                } else {
                    this.titleView.setText(dict.checkInMissedTitle);
                    return;
                }
            case 25:
                this.titleView.setText(dict.thankyouForVotingCloseVoteMessage);
                return;
            case 26:
                this.titleView.setText(dict.resultPreliminaryMessage);
                return;
            default:
                return;
        }
    }

    /**
     * Fires one analytics event per status code, and code 23 first records a missed check-in when
     * the user is not checked in. refreshUi calls this on every redraw, so an unchanged code fires
     * its event again each time.
     */
    private void trackStatus(int statusCode, boolean isCheckedIn) {
        switch (statusCode) {
            case 21:
                this.analytics.trackCheckInOpen();
                return;
            case 22:
                this.analytics.trackCheckInClosing();
                return;
            case 23:
                if (!isCheckedIn) {
                    this.analytics.trackCheckInMissed();
                }
                this.analytics.trackVoteOpen();
                return;
            case 24:
                this.analytics.trackVoteClosing();
                return;
            case 25:
                this.analytics.trackVoteClosed();
                return;
            case 26:
                this.analytics.trackResults();
                return;
            default:
                return;
        }
    }

    /**
     * Only codes 23 and 24 can show voting controls. After a vote, both pull views hide and the
     * stored vote value picks the side: pass shows the up arrow with the right share button, fail
     * shows the down arrow with the left one. A checked-in non-voter gets both pull views reset
     * and labelled, and everyone else gets hideAllControls.
     */
    private void updatePullViews(Status status, Dictionary dict, boolean isCheckedIn, boolean isVoted) {
        boolean alert = false;
        int statusCode = status.frame.status;
        switch (statusCode) {
            case 23:
            case 24:
                if (isVoted) {
                    this.positivePullView.setVisibility(View.GONE);
                    this.negativePullView.setVisibility(View.GONE);
                    // submitVote saves this value before it calls refreshUi, so this branch
                    // reflects the user's own choice straight away.
                    if (this.voteStore.getVoteValue(status.getVoteId())) {
                        this.arrowUp.setVisibility(View.VISIBLE);
                        this.arrowDown.setVisibility(View.GONE);
                        this.shareLeft.setVisibility(View.GONE);
                        this.shareRight.setVisibility(View.VISIBLE);
                        return;
                    }
                    this.arrowUp.setVisibility(View.GONE);
                    this.arrowDown.setVisibility(View.VISIBLE);
                    this.shareLeft.setVisibility(View.VISIBLE);
                    this.shareRight.setVisibility(View.GONE);
                    return;
                } else if (isCheckedIn) {
                    this.positivePullView.setVisibility(View.VISIBLE);
                    this.negativePullView.setVisibility(View.VISIBLE);
                    this.positivePullView.reset();
                    this.negativePullView.reset();
                    this.positivePullView.setText(dict.votePass);
                    this.negativePullView.setText(dict.voteFail);
                    // alert stays false unless the code is 24. Both pull views get the same alert
                    // flag.
                    if (statusCode == 24) {
                        alert = true;
                    }
                    this.positivePullView.setAlert(alert);
                    this.negativePullView.setAlert(alert);
                    this.arrowUp.setVisibility(View.GONE);
                    this.arrowDown.setVisibility(View.GONE);
                    this.shareLeft.setVisibility(View.GONE);
                    this.shareRight.setVisibility(View.GONE);
                    return;
                } else {
                    hideAllControls();
                    return;
                }
            default:
                hideAllControls();
                return;
        }
    }

    /**
     * Picks the large or medium URL according to isLargeImageEnabled and loads it through the
     * shared image loader; a null vote, competitor or image throws NullPointerException here.
     */
    private void loadContestantImage(Status status) {
        Vote vote = status.getVote();
        this.contestantImage.setImageUrl(isLargeImageEnabled() ? vote.competitor.image.large : vote.competitor.image.medium, ImageLoaderHolder.getInstance());
    }

    /**
     * During 21/22 only checked-in users see waiting text. In 23/24, voters and users who missed
     * check-in get text, while checked-in non-voters see nothing. Code 25 always shows the
     * pre-results text, and code 26 uses the text sent in the frame data.
     */
    private void updateWaitingText(Status status, Dictionary dict, boolean isCheckedIn, boolean isVoted) {
        // Used only by code 26; it starts as VISIBLE and becomes GONE when showWaitingText is
        // anything but 1, such as 0 or 2.
        int visibility = View.VISIBLE;
        switch (status.frame.status) {
            case 21:
            case 22:
                if (isCheckedIn) {
                    this.waitingContainer.setVisibility(View.VISIBLE);
                    this.waitingText.setText(dict.waitingNextSongMessage);
                    return;
                }
                // INVISIBLE keeps the container's space in the layout, so the views around it do
                // not move the way they would with GONE.
                this.waitingContainer.setVisibility(View.INVISIBLE);
                return;
            case 23:
            case 24:
                if (isVoted) {
                    this.waitingContainer.setVisibility(View.VISIBLE);
                    this.waitingText.setText(dict.afterVoteMessage);
                    return;
                } else if (isCheckedIn) {
                    this.waitingContainer.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    this.waitingContainer.setVisibility(View.VISIBLE);
                    this.waitingText.setText(dict.checkInElapsedTitle);
                    return;
                }
            case 25:
                this.waitingContainer.setVisibility(View.VISIBLE);
                this.waitingText.setText(dict.beforeResultsMessage);
                return;
            case 26:
                if (status.frame.data.showWaitingText != 1) {
                    visibility = View.GONE;
                }
                // Code 26 changes the text view, not the container, so the container keeps
                // whatever visibility an earlier code gave it.
                this.waitingText.setVisibility(visibility);
                this.waitingText.setText(status.frame.data.waitingText);
                return;
            default:
                return;
        }
    }

    private void updateSongInfo(Status status) {
        Vote vote = status.getVote();
        this.songName.setText(vote.songName);
        this.contestantName.setText(vote.competitor.name);
    }

    /**
     * Records the choice locally and redraws before sending it, so the screen switches to the
     * voted state without waiting for the network. The saved value is what updatePullViews reads
     * to choose the arrow and share side.
     */
    void submitVote(boolean voteValue) {
        if (voteValue) {
            this.analytics.trackVotePass();
        } else {
            this.analytics.trackVoteFail();
        }
        Status status = StatusStore.getInstance().getStatus();
        long voteId = status.getVoteId();
        this.voteStore.saveVoteId(voteId);
        this.voteStore.saveVoteValue(voteId, voteValue);
        refreshUi();
        Bundle bundle = new Bundle();
        bundle.putLong("vote_id", status.getVoteId());
        bundle.putBoolean("passed", voteValue);
        // Loader 2 maps to VoteSubmitLoader in onCreateLoader. restartLoader replaces any running
        // loader with this id.
        getLoaderManager().restartLoader(2, bundle, this);
    }

    /**
     * Only code 26 shows the counter. The percentage update is posted to the view, so it runs
     * later on the UI thread rather than inside this call.
     */
    private void updateCounter(Status status) {
        if (status.frame.status == 26) {
            this.counterView.setVisibility(View.VISIBLE);
            this.counterView.post(new VotePercentageUpdater(this, status.getVote()));
            return;
        }
        this.counterView.setVisibility(View.GONE);
    }

    /**
     * Must run after setContentView. It looks up every view that refreshUi touches and attaches
     * the slide, pull and share listeners, so an id missing from the layout leaves a field null
     * and the first refresh fails.
     */
    private void initViews() {
        this.titleView = (TextView) findViewById(R.id.titleTV);
        this.slideButton = (SlideButton) findViewById(R.id.slideButton);
        this.slideButton.setOnSlideListener(this);
        this.contestantImage = (NetworkImageView) findViewById(R.id.contestantIV);
        this.contestantName = (TextView) findViewById(R.id.contestantNameTV);
        this.songName = (TextView) findViewById(R.id.contestantSongTV);
        this.waitingContainer = (ViewGroup) findViewById(R.id.waitingContainer);
        this.waitingText = (TextView) findViewById(R.id.waitingTV);
        this.positivePullView = (PullView) findViewById(R.id.positivePullView);
        this.positivePullView.setPullViewListener(this.positivePullListener);
        this.negativePullView = (PullView) findViewById(R.id.negativePullView);
        this.negativePullView.setPullViewListener(this.negativePullListener);
        this.counterView = (CounterView) findViewById(R.id.counterView);
        this.arrowUp = findViewById(R.id.arrowUp);
        this.arrowDown = findViewById(R.id.arrowDown);
        this.shareLeft = (ShareButton) findViewById(R.id.shareIVLeft);
        this.shareLeft.setListener(this);
        this.shareLeft.refreshIcon();
        this.shareRight = (ShareButton) findViewById(R.id.shareIVRight);
        this.shareRight.setListener(this);
        this.shareRight.refreshIcon();
    }

    /**
     * Reads the status and dictionary fresh on each call and works out the check-in and voted
     * flags once for the current vote id. Every update method then gets the same snapshot, so the
     * views agree with each other.
     */
    private void refreshUi() {
        if (!this.voteInProgress) {
            Status status = StatusStore.getInstance().getStatus();
            Dictionary dictionary = AppConfig.getInstance().getSession().getDictionary();
            long id = status.getVoteId();
            boolean checkedIn = this.voteStore.isCheckedIn(id);
            boolean voted = this.voteStore.isVoted(id);
            int code = status.frame.status;
            updateTitle(code, dictionary, checkedIn, voted);
            loadContestantImage(status);
            updateSlideButton(code, dictionary, checkedIn);
            updatePullViews(status, dictionary, checkedIn, voted);
            updateCounter(status);
            updateWaitingText(status, dictionary, checkedIn, voted);
            updateSongInfo(status);
            trackStatus(code, checkedIn);
        }
    }

    /**
     * Covers both pull views, both arrows and both share buttons; the slide button, counter and
     * texts are left to their own update methods.
     */
    private void hideAllControls() {
        this.positivePullView.setVisibility(View.GONE);
        this.negativePullView.setVisibility(View.GONE);
        this.arrowUp.setVisibility(View.GONE);
        this.arrowDown.setVisibility(View.GONE);
        this.shareLeft.setVisibility(View.GONE);
        this.shareRight.setVisibility(View.GONE);
    }

    /**
     * onLoadFinished sends the result of both loader ids here; the local check-in or vote was
     * already saved before the loader started.
     */
    public void handleLoadResponse(Loader<Response<String>> loader, Response<String> response) {
    }

    @Override
    protected void onStatusReceived(Status status) {
        // Status code 11 is handed to StatusActivity's own handling, and every other code redraws
        // this screen in place.
        if (status.frame.status == 11) {
            super.onStatusReceived(status);
        } else {
            refreshUi();
        }
    }

    @Override
    public void onError(Exception error) {
        // The flag is cleared first because refreshUi would otherwise skip the redraw and leave
        // the screen as it was.
        this.voteInProgress = false;
        refreshUi();
    }

    @Override
    public void onSlideOn() {
        // Follows the same order as submitVote: save the check-in locally, redraw (which hides the
        // slide button for 21/22), then start loader 1.
        this.analytics.trackCheckIn();
        Status status = StatusStore.getInstance().getStatus();
        this.voteStore.saveCheckInId(status.getVoteId());
        refreshUi();
        Bundle bundle = new Bundle();
        bundle.putLong("vote_id", status.getVoteId());
        // Loader 1 maps to VoteCheckLoader in onCreateLoader.
        getLoaderManager().restartLoader(1, bundle, this);
    }

    @Override
    public void onSlideOff() {
    }

    @Override
    public void onPosted() {
        this.voteInProgress = false;
        refreshUi();
    }

    @Override
    public void onCancelled() {
        this.voteInProgress = false;
        refreshUi();
    }

    @Override
    public void onStarted() {
        // Only sets the flag, with no redraw, so the screen stays as it is until onPosted,
        // onCancelled or onError.
        this.voteInProgress = true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never leaves this screen; it only shows a toast, and does
        // nothing when the session has no dictionary.
        Dictionary dictionary = AppConfig.getInstance().getSession().getDictionary();
        if (dictionary != null) {
            Toast.makeText(this, dictionary.backButtonVotingText, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_status);
        initViews();
        // Assigned before refreshUi because refreshUi reads the check-in and vote flags from it.
        this.voteStore = new AppPreferences(this);
        refreshUi();
    }

    @Override
    public Loader<Response<String>> onCreateLoader(int id, Bundle bundle) {
        ResponseLoader<String> loader;
        if (id == 1) {
            loader = new VoteCheckLoader(this, bundle.getLong("vote_id"));
        } else {
            loader = new VoteSubmitLoader(this, bundle.getLong("vote_id"), bundle.getBoolean("passed"));
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The callbacks are raw-typed, so this cast is unchecked, and data of any other type
        // throws ClassCastException.
        handleLoadResponse(loader, (Response) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }
}
