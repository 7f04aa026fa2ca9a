/*
 * Forwards SpotX ad player events to Moat viewability tracking. The constructor starts the Moat
 * analytics singleton, and every later event goes through trackEvent. On ad start, trackEvent
 * builds a ReactiveVideoTracker from the ad's Moat dictionary and duration, then maps each event
 * to a Moat event stamped with the last known playhead. Calls share three pieces of state: the
 * live tracker, a pending-create flag and the playhead in milliseconds. Terminal events stop and
 * drop the tracker, so events after them are ignored until the next start.
 */
package com.spotxchange.internal.utility;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.moat.analytics.mobile.spotx.MoatAdEvent;
import com.moat.analytics.mobile.spotx.MoatAdEventType;
import com.moat.analytics.mobile.spotx.MoatAnalytics;
import com.moat.analytics.mobile.spotx.MoatFactory;
import com.moat.analytics.mobile.spotx.MoatOptions;
import com.moat.analytics.mobile.spotx.ReactiveVideoTracker;
import com.moat.analytics.mobile.spotx.ReactiveVideoTrackerPlugin;
import com.spotxchange.internal.SPXContext;
import com.spotxchange.v4.SpotXAdPlayer;
import com.spotxchange.v4.SpotXAdRequest;
import com.spotxchange.v4.datamodel.SPXConfig;
import com.spotxchange.v4.datamodel.SpotXAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SPXMoatTracker {
    // Constants
    final public static String TAG = "SPXMoatTracker";

    // Internal
    @Nullable
    private SpotXAdRequest _request = null;
    @Nullable
    private ReactiveVideoTracker _moatVideoTracker = null;
    @Nullable
    private String _moatPartnerCode = null;
    /**
     * Playhead in milliseconds that is stamped on every dispatched event. It is reset to 0
     * whenever a tracker is created and is changed only by ADTIMECHANGE, so each event reports the
     * most recent time change seen.
     */
    private int _playheadMillis = 0;
    private SPXConfig _config = null;
    private SPXContext _context = null;
    private Map<String, String> _moatDict;
    /**
     * Set by ADSTARTED and cleared only after a creation attempt. If ADSTARTED arrives with a null
     * ad, the tracker is built on the first later event that carries an ad.
     */
    private boolean _createTracker = false;

    /**
     * Constructor for the MOAT tracker
     *
     * @param context SPXContext
     * @param config SPXConfig
     */
    public SPXMoatTracker(@NonNull final SPXContext context, @NonNull final SPXConfig config) {
        MoatOptions moatOptions = new MoatOptions();
        // The cast requires the activity's application context to be an Application instance,
        // otherwise a ClassCastException is thrown here.
        MoatAnalytics.getInstance().start(moatOptions, (Application) context.getActivity().getApplicationContext());

        _context = context;
        _config = config;
    }

    /**
     * Setter for the ad request.
     *
     * @param request SpotxAdRequest
     */
    public void setAdRequest(final SpotXAdRequest request) {
        _request = request;
    }

    /**
     * Setter for the moat partner code
     *
     * @param partnerCode String
     */
    public void setMoatPartnerCode(final @Nullable String partnerCode) {
      if(partnerCode != null) {
        _moatPartnerCode = partnerCode;
      }
      else {
        // Because null is replaced with this fixed code, once this setter has been called the
        // config's partner code is never used when a tracker is created.
        _moatPartnerCode = "spotxchangenativeappvideo620675156550";
      }
    }

    /**
     * Method to track an event
     *
     * @param event SpotXAdPlayer.AdEvent that was fired
     * @param eventData JSONObject data for event
     * @param ad SpotXAd with reference to the ad that was played
     * @param mainView View the ad is shown in
     */
    public void trackEvent(final SpotXAdPlayer.AdEvent event, final JSONObject eventData, final SpotXAd ad, final View mainView) {
        if(event == SpotXAdPlayer.AdEvent.ADSTARTED) {
          _createTracker = true;
        }
        if(_createTracker && ad != null) {
          if(_moatVideoTracker != null)
          {
            // Stops any tracker still live from a previous ad before a new one replaces it, so two
            // trackers never report at the same time.
            _moatVideoTracker.stopTracking();
            _moatVideoTracker = null;
          }
          _playheadMillis = 0;
          _moatDict = new HashMap<String, String>(9);
          // Values are copied as strings. If a JSONException is thrown partway through, the map
          // keeps only the entries copied so far and tracker creation still goes ahead.
          try {
            Iterator<String> keys = ad.moatDictionary.keys();

            while( keys.hasNext() ) {
              String key = keys.next();
              _moatDict.put(key, ad.moatDictionary.get(key).toString());
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }

          // Create our ReactiveVideoTracker, under the partner code set, else the config's
          _moatVideoTracker = MoatFactory.create().createCustomTracker(new ReactiveVideoTrackerPlugin(_moatPartnerCode != null ? _moatPartnerCode : _config.getMoatPartnerCode()));
          if (_moatVideoTracker == null) {
              // After a failed creation the tracker stays null, so every event is dropped at the
              // early return until the next ADSTARTED tries again.
              SPXLog.e(TAG, "Error creating MOAT ReactiveVideoTracker");
          } else {
              // The duration is converted from seconds to whole milliseconds with truncation, for
              // example 30.5 becomes 30500.
              _moatVideoTracker.trackVideoAd(_moatDict, (int) (ad.duration * 1000.0), mainView);
          }
          // Cleared even when creation failed, so a failure is not retried on each following
          // event.
          _createTracker = false;
        }

        // Events are dropped here before the first start and after any terminal event has
        // discarded the tracker.
        if(_moatVideoTracker == null) {
          return;
        }

        switch (event) {
            // When this same call has just created the tracker, both events carry a playhead of 0.
            case ADSTARTED:
                // Explicitly send start event for SpotX
                _moatVideoTracker.dispatchEvent(new MoatAdEvent(MoatAdEventType.AD_EVT_START, _playheadMillis));

                // Also send a playing event since the ad has started play as well
                _moatVideoTracker.dispatchEvent(new MoatAdEvent(MoatAdEventType.AD_EVT_PLAYING, _playheadMillis));
                break;
            case ADVIDEOFIRSTQUARTILE:
                _moatVideoTracker.dispatchEvent(new MoatAdEvent(MoatAdEventType.AD_EVT_FIRST_QUARTILE, _playheadMillis));
                break;
            case ADVIDEOMIDPOINT:
                _moatVideoTracker.dispatchEvent(new MoatAdEvent(MoatAdEventType.AD_EVT_MID_POINT, _playheadMillis));
                break;
            case ADVIDEOTHIRDQUARTILE:
                _moatVideoTracker.dispatchEvent(new MoatAdEvent(MoatAdEventType.AD_EVT_THIRD_QUARTILE, _playheadMillis));
                break;
            // Complete, user close, stop and skip are terminal: each dispatches its event, then
            // stops the tracker and nulls it.
            case ADVIDEOCOMPLETE:
                _moatVideoTracker.dispatchEvent(new MoatAdEvent(MoatAdEventType.AD_EVT_COMPLETE, _playheadMillis));
                _moatVideoTracker.stopTracking();
                _moatVideoTracker = null;
                break;
            case ADVOLUMECHANGE:
                _moatVideoTracker.dispatchEvent(new MoatAdEvent(MoatAdEventType.AD_EVT_VOLUME_CHANGE, _playheadMillis));
                break;
            case ADUSERCLOSE:
                // A user close is reported to Moat as a skip
                _moatVideoTracker.dispatchEvent(new MoatAdEvent(MoatAdEventType.AD_EVT_SKIPPED, _playheadMillis));
                _moatVideoTracker.stopTracking();
                _moatVideoTracker = null;
                break;
            case ADSTOPPED:
                _moatVideoTracker.dispatchEvent(new MoatAdEvent(MoatAdEventType.AD_EVT_STOPPED, _playheadMillis));
                _moatVideoTracker.stopTracking();
                _moatVideoTracker = null;
                break;
            case ADPAUSED:
                _moatVideoTracker.dispatchEvent(new MoatAdEvent(MoatAdEventType.AD_EVT_PAUSED, _playheadMillis));
                break;
            case ADPLAYING:
                _moatVideoTracker.dispatchEvent(new MoatAdEvent(MoatAdEventType.AD_EVT_PLAYING, _playheadMillis));
                break;
            case ADSKIPPED:
                _moatVideoTracker.dispatchEvent(new MoatAdEvent(MoatAdEventType.AD_EVT_SKIPPED, _playheadMillis));
                _moatVideoTracker.stopTracking();
                _moatVideoTracker = null;
                break;
            case ADTIMECHANGE:
                // Pull the playhead position from eventData.data (in seconds) for current ad event
                try {
                    // The seconds value is truncated to milliseconds, for example 12.345 becomes
                    // 12345. If "data" is missing or not a number, the previous playhead is kept.
                    _playheadMillis = (int) (eventData.getDouble("data") * 1000.0);
                } catch (JSONException e) {
                    // Unable to get video playhead
                }
                break;
            // Any other event is ignored and does not affect the tracker or the playhead.
            default:
                break;
        }
    }
}
