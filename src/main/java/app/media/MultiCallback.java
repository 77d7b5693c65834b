/*
 * One class stands in for many small callbacks and picks its behaviour in each interface method
 * from the integer type fixed at construction. The window-insets handler pads a view from the
 * system insets. The Function apply rebuilds media objects from Bundles: text entries, subtitle
 * configurations, timeline windows, periods with ad state, formats and track info. The controller
 * and session hooks either forward a call or check it, depending on type. Instances hold only
 * type; the one other piece of state they touch is the initial padding cached in a view's tag.
 */
package app.media;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;

import com.google.common.base.Function;

import j3.b3_2;
import j3.p3_2;
import playback.PlayerWrapper;
import playback.ServicePlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** 按 type 分派的多用途回调。 */
public final class MultiCallback implements p0.m_2, Function, k1.j, k1.i_2, j3.o1_2, j3.k2_2, p3_2, k1.d_2 {
    /**
     * Selects the branch in a, d, e, j, apply and c, and a value not matched by a case falls to
     * that method's default. accept and b_4 ignore it.
     */
    public final int type;

    /**
     * The code and intent are not stored; the instance always gets type 22, which j handles with
     * its looper check.
     */
    public MultiCallback(int code, PendingIntent intent) {
        this.type = 22;
    }

    public MultiCallback(int type) {
        this.type = type;
    }

    /**
     * owner is not stored; only type is kept.
     */
    public MultiCallback(int type, Object owner) {
        this.type = type;
    }

    /**
     * Always throws an IllegalStateException with no message and never returns normally.
     */
    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    /**
     * The message is prefix, then first, then second, each turned to text by StringBuilder.append.
     * For example, prefix "x=" with 1 and 2 gives "x=12".
     */
    public static void throwIllegalStateWith(Object first, Object second, String prefix) {
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalStateException(message);
    }

    @Override
    public p0.o1_2 a(View view, p0.o1_2 windowInsets) {
        // Types 0, 1 and the default use inset mask 519 and add to the view's initial padding. Type 2
        // uses mask 647 and replaces the padding. The insets are always returned unchanged.
        switch (this.type) {
            case 0:
                // Example: a view that first had top padding 8 and bottom padding 4 gets insets of
                // top 24 and bottom 48. Its padding becomes 32 at the top and 52 at the bottom,
                // and a later dispatch with the same insets gives those same values.
                i0.b_2 searchBars = windowInsets.a.f(519);
                // Left and right are overwritten, but top and bottom add to the padding the view had
                // before the first dispatch, so a further dispatch does not stack.
                view.setPadding(searchBars.a, searchBars.b + initialPadding(view)[0], searchBars.c, initialPadding(view)[1] + searchBars.d);
                return windowInsets;
            case 1:
                i0.b_2 settingsBars = windowInsets.a.f(519);
                view.setPadding(settingsBars.a, settingsBars.b + initialPadding(view)[0], settingsBars.c, initialPadding(view)[1] + settingsBars.d);
                return windowInsets;
            case 2:
                i0.b_2 userInfoBars = windowInsets.a.f(647);
                // Unlike the other branches, this one discards the view's own padding on every
                // dispatch and does not touch the tag cache.
                view.setPadding(userInfoBars.a, userInfoBars.b, userInfoBars.c, userInfoBars.d);
                return windowInsets;
            default:
                i0.b_2 volumeBars = windowInsets.a.f(519);
                view.setPadding(volumeBars.a, volumeBars.b + initialPadding(view)[0], volumeBars.c, initialPadding(view)[1] + volumeBars.d);
                return windowInsets;
        }
    }

    /**
     * The view's top and bottom padding before the first dispatch, kept in its tag.
     */
    public static int[] initialPadding(View view) {
        // The tag is filled only once, so any later call returns that first snapshot even after
        // the padding has changed. A tag of another type is overwritten here.
        if (!(view.getTag() instanceof int[])) {
            view.setTag(new int[]{view.getPaddingTop(), view.getPaddingBottom()});
        }
        return (int[]) view.getTag();
    }

    @Override
    public Object d(j3.l2_2 sessionImpl, j3.d2_2 controller, int sequenceNumber) {
        // Both branches do the same thing: they null-check the session through getClass and then
        // throw ClassCastException. d therefore returns a value for no type.
        if (this.type != 27) {
            sessionImpl.getClass();
            throw new ClassCastException();
        }
        sessionImpl.getClass();
        throw new ClassCastException();
    }

    @Override
    public void e(j3.c2_2 callback, int sequenceNumber) throws RemoteException {
        // Types 24 and 25 only null-check the callback. Every other type passes the sequence
        // number on to callback.d.
        switch (this.type) {
            case 24:
                callback.getClass();
                return;
            case 25:
                callback.getClass();
                return;
            default:
                callback.d(sequenceNumber);
                return;
        }
    }

    @Override
    public void j(j3.d1_2 controllerImpl) {
        switch (this.type) {
            // Type 19 hands 26 and a new b3_2(29) to h.f. The remaining types work on the
            // controller held in a.
            case 19:
                controllerImpl.h.f(26, new b3_2(29));
                return;
            case 20:
                j3.v_2 controller = controllerImpl.a;
                // Fails with a NullPointerException if the controller is unset, before any task is
                // built around it.
                Objects.requireNonNull(controller);
                controller.P0(new ActionTask(16, controller));
                return;
            case 21:
                // Type 21 always throws.
                throw new ClassCastException();
            case 22:
                // The looper is checked only when H0 returns true. The call must then run on the
                // looper behind k, or checkState fails.
                boolean checkLooper = controllerImpl.H0();
                j3.v_2 looperController = controllerImpl.a;
                if (checkLooper) {
                    looperController.getClass();
                    util.Checks.checkState(Looper.myLooper() == looperController.k.getLooper());
                    looperController.j.getClass();
                    return;
                }
                return;
            default:
                // Behaves the same as type 22.
                boolean checkLooperOnDefault = controllerImpl.H0();
                j3.v_2 defaultController = controllerImpl.a;
                if (checkLooperOnDefault) {
                    defaultController.getClass();
                    util.Checks.checkState(Looper.myLooper() == defaultController.k.getLooper());
                    defaultController.j.getClass();
                    return;
                }
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        // i serves only as the initialization-data index in type 11.
        int i = 0;
        switch (this.type) {
            case 4:
                Bundle bundle = (Bundle) obj;
                // Type 4 rebuilds an h1.x_2 from two strings. The first may be absent; the second
                // must be present, or getClass throws a NullPointerException.
                String optionalText = bundle.getString(h1.x_2.c);
                String requiredText = bundle.getString(h1.x_2.d);
                requiredText.getClass();
                return new h1.x_2(optionalText, requiredText);
            case 5:
                // Types 5, 6 and 12 read no Bundle; they cast the input and return its l().
                return ((h1.f1_2) obj).l();
            case 6:
                return ((h1.k0_2) obj).l();
            case 7:
                Bundle subtitleBundle = (Bundle) obj;
                // Type 7 requires the Uri, and a missing one throws on getClass. The two int flags
                // default to 0, and the strings may be null.
                Uri subtitleUri = (Uri) subtitleBundle.getParcelable(h1.k0_2.n);
                subtitleUri.getClass();
                String subtitleMimeType = subtitleBundle.getString(h1.k0_2.o);
                String subtitleLanguage = subtitleBundle.getString(h1.k0_2.p);
                int selectionFlags = subtitleBundle.getInt(h1.k0_2.q, 0);
                int roleFlags = subtitleBundle.getInt(h1.k0_2.r, 0);
                String subtitleLabel = subtitleBundle.getString(h1.k0_2.s);
                String subtitleId = subtitleBundle.getString(h1.k0_2.t);
                h1.j0_2 subtitleBuilder = new h1.j0_2();
                subtitleBuilder.a = subtitleUri;
                // The MIME text goes through h1.s0_2.h before it is stored, as the container and
                // sample MIME types do in type 11.
                subtitleBuilder.b = h1.s0_2.h(subtitleMimeType);
                subtitleBuilder.c = subtitleLanguage;
                subtitleBuilder.d = selectionFlags;
                subtitleBuilder.e = roleFlags;
                subtitleBuilder.f = subtitleLabel;
                subtitleBuilder.g = subtitleId;
                return new h1.k0_2(subtitleBuilder);
            case 9:
                Bundle windowBundle = (Bundle) obj;
                Bundle itemBundle = windowBundle.getBundle(h1.k1_2.z);
                // An absent media-item bundle falls back to the shared h1.l0_2.m rather than to
                // null.
                h1.l0_2 mediaItem = itemBundle != null ? h1.l0_2.f(itemBundle) : h1.l0_2.m;
                // Time values absent from the bundle default to ServicePlayer.TIME_UNSET. The
                // default position, both period indices and the first-period offset default to 0.
                long presentationStartTimeMs = windowBundle.getLong(h1.k1_2.A, ServicePlayer.TIME_UNSET);
                long windowStartTimeMs = windowBundle.getLong(h1.k1_2.B, ServicePlayer.TIME_UNSET);
                long elapsedRealtimeOffsetMs = windowBundle.getLong(h1.k1_2.C, ServicePlayer.TIME_UNSET);
                boolean seekable = windowBundle.getBoolean(h1.k1_2.D, false);
                boolean dynamic = windowBundle.getBoolean(h1.k1_2.E, false);
                Bundle liveBundle = windowBundle.getBundle(h1.k1_2.F);
                h1.f0_2 liveConfiguration = liveBundle != null ? h1.f0_2.i(liveBundle) : null;
                boolean placeholder = windowBundle.getBoolean(h1.k1_2.G, false);
                long defaultPositionUs = windowBundle.getLong(h1.k1_2.H, 0L);
                long windowDurationUs = windowBundle.getLong(h1.k1_2.I, ServicePlayer.TIME_UNSET);
                int firstPeriodIndex = windowBundle.getInt(h1.k1_2.J, 0);
                int lastPeriodIndex = windowBundle.getInt(h1.k1_2.K, 0);
                long positionInFirstPeriodUs = windowBundle.getLong(h1.k1_2.L, 0L);
                h1.k1_2 window = new h1.k1_2();
                // The placeholder flag is not among the arguments of i, so it is set on q
                // afterwards.
                window.i(h1.k1_2.x, mediaItem, presentationStartTimeMs, windowStartTimeMs, elapsedRealtimeOffsetMs, seekable, dynamic, liveConfiguration, defaultPositionUs, windowDurationUs, firstPeriodIndex, lastPeriodIndex, positionInFirstPeriodUs);
                window.q = placeholder;
                return window;
            case 10:
                Bundle periodBundle = (Bundle) obj;
                int periodWindowIndex = periodBundle.getInt(h1.i1_2.n, 0);
                long periodDurationUs = periodBundle.getLong(h1.i1_2.o, ServicePlayer.TIME_UNSET);
                long positionInWindowUs = periodBundle.getLong(h1.i1_2.p, 0L);
                boolean periodPlaceholder = periodBundle.getBoolean(h1.i1_2.q, false);
                Bundle adStateBundle = periodBundle.getBundle(h1.i1_2.r);
                // With no ad-state bundle the period keeps h1.b_2.l.
                h1.b_2 adPlaybackState = h1.b_2.l;
                if (adStateBundle != null) {
                    ArrayList adGroupBundles = adStateBundle.getParcelableArrayList(h1.b_2.n);
                    // A missing group list gives a zero-length array, and the loop's null check
                    // ends it at once.
                    h1.a_2[] adGroups = adGroupBundles == null ? new h1.a_2[0] : new h1.a_2[adGroupBundles.size()];
                    for (int groupIndex = 0; adGroupBundles != null && groupIndex < adGroupBundles.size(); groupIndex++) {
                        Bundle groupBundle = (Bundle) adGroupBundles.get(groupIndex);
                        long groupTimeUs = groupBundle.getLong(h1.a_2.p);
                        int groupCount = groupBundle.getInt(h1.a_2.q);
                        int groupOriginalCount = groupBundle.getInt(h1.a_2.w);
                        ArrayList groupUris = groupBundle.getParcelableArrayList(h1.a_2.r);
                        ArrayList groupItemBundles = groupBundle.getParcelableArrayList(h1.a_2.x);
                        int[] groupStates = groupBundle.getIntArray(h1.a_2.s);
                        long[] groupDurationsUs = groupBundle.getLongArray(h1.a_2.t);
                        long contentResumeOffsetUs = groupBundle.getLong(h1.a_2.u);
                        boolean serverSideInserted = groupBundle.getBoolean(h1.a_2.v);
                        // Missing state and duration arrays become empty arrays, so the group
                        // constructor never receives null for them.
                        if (groupStates == null) {
                            groupStates = new int[0];
                        }
                        // Item bundles win over plain URIs when both are present, and the array
                        // length follows whichever list is used. For example, 3 item bundles and 5
                        // URIs give 3 items.
                        h1.l0_2[] groupItems = groupItemBundles != null ? new h1.l0_2[groupItemBundles.size()] : groupUris != null ? new h1.l0_2[groupUris.size()] : new h1.l0_2[0];
                        if (groupItemBundles != null) {
                            for (int itemIndex = 0; itemIndex < groupItemBundles.size(); itemIndex++) {
                                Bundle adItemBundle = (Bundle) groupItemBundles.get(itemIndex);
                                // A null entry stays null, so every other item keeps its own
                                // index.
                                groupItems[itemIndex] = adItemBundle == null ? null : h1.l0_2.f(adItemBundle);
                            }
                        } else if (groupUris != null) {
                            for (int uriIndex = 0; uriIndex < groupUris.size(); uriIndex++) {
                                Uri adUri = (Uri) groupUris.get(uriIndex);
                                if (adUri == null) {
                                    groupItems[uriIndex] = null;
                                } else {
                                    // A bare URI is wrapped in a minimal media item: an empty id,
                                    // default clipping, live and metadata builders, empty lists
                                    // and an unset time.
                                    h1.l0_2 defaultItem = h1.l0_2.m;
                                    h1.z_2 clippingBuilder = new h1.z_2();
                                    h1.c0_2 drmBuilder = new h1.c0_2();
                                    List emptyList = Collections.EMPTY_LIST;
                                    s5.y0_2 emptyTracks = s5.y0_2.k;
                                    h1.e0_2 liveBuilder = new h1.e0_2();
                                    h1.h0_2 emptyRequestMetadata = h1.h0_2.j;
                                    util.Checks.checkState(drmBuilder.b == null || drmBuilder.a != null);
                                    // A DRM configuration is built only when the builder's a is
                                    // set; otherwise null is passed.
                                    h1.d0 drmConfiguration = drmBuilder.a != null ? new h1.d0(drmBuilder) : null;
                                    groupItems[uriIndex] = new h1.l0_2("", new h1.b0_2(clippingBuilder), new h1.g0_2(adUri, null, drmConfiguration, null, emptyList, null, emptyTracks, ServicePlayer.TIME_UNSET), new h1.f0_2(liveBuilder), h1.o0_2.O, emptyRequestMetadata);
                                }
                            }
                        }
                        if (groupDurationsUs == null) {
                            groupDurationsUs = new long[0];
                        }
                        adGroups[groupIndex] = new h1.a_2(groupTimeUs, groupCount, groupOriginalCount, groupStates, groupItems, groupDurationsUs, contentResumeOffsetUs, serverSideInserted);
                    }
                    // The remaining ad-state fields default to 0, TIME_UNSET and 0 when absent.
                    adPlaybackState = new h1.b_2(adGroups, adStateBundle.getLong(h1.b_2.o, 0L), adStateBundle.getLong(h1.b_2.p, ServicePlayer.TIME_UNSET), adStateBundle.getInt(h1.b_2.q, 0));
                }
                h1.i1_2 period = new h1.i1_2();
                // The first two arguments are passed as null.
                period.r(null, null, periodWindowIndex, periodDurationUs, positionInWindowUs, adPlaybackState, periodPlaceholder);
                return period;
            case 11:
                Bundle formatBundle = (Bundle) obj;
                // Type 11 starts from the defaults in h1.t_2.Q, and each field absent from the
                // bundle takes the default's value.
                h1.t_2 defaults = h1.t_2.Q;
                h1.s_2 formatBuilder = new h1.s_2();
                // The class loader is set before any getParcelable call so that parcelable values
                // in the bundle can be unmarshalled.
                if (formatBundle != null) {
                    ClassLoader classLoader = k1.b_2.class.getClassLoader();
                    int sdkLevel = util.Util.SDK_INT;
                    formatBundle.setClassLoader(classLoader);
                }
                String idText = formatBundle.getString(h1.t_2.R);
                formatBuilder.a = idText == null ? defaults.g : idText;
                String labelText = formatBundle.getString(h1.t_2.S);
                formatBuilder.b = labelText == null ? defaults.h : labelText;
                ArrayList labelBundles = formatBundle.getParcelableArrayList(h1.t_2.x0);
                // Each label bundle is mapped by a new MultiCallback of type 4, the text-entry
                // branch above. Absent labels use s5.y0_2.k.
                formatBuilder.c = s5.h0_2.i(labelBundles == null ? s5.y0_2.k : k1.b_2.s(labelBundles, new MultiCallback(4)));
                String languageText = formatBundle.getString(h1.t_2.T);
                formatBuilder.d = languageText == null ? defaults.j : languageText;
                formatBuilder.e = formatBundle.getInt(h1.t_2.U, defaults.k);
                formatBuilder.f = formatBundle.getInt(h1.t_2.V, defaults.l);
                formatBuilder.g = formatBundle.getInt(h1.t_2.W, defaults.m);
                formatBuilder.h = formatBundle.getInt(h1.t_2.X, defaults.n);
                String codecsText = formatBundle.getString(h1.t_2.Y);
                formatBuilder.i = codecsText == null ? defaults.p : codecsText;
                h1.q0_2 metadataEntry = (h1.q0_2) formatBundle.getParcelable(h1.t_2.Z);
                h1.q0_2 defaultMetadata = defaults.q;
                formatBuilder.j = metadataEntry == null ? defaultMetadata : metadataEntry;
                String containerMimeText = formatBundle.getString(h1.t_2.a0);
                formatBuilder.k = h1.s0_2.h(containerMimeText == null ? defaults.r : containerMimeText);
                String sampleMimeText = formatBundle.getString(h1.t_2.b0);
                formatBuilder.l = h1.s0_2.h(sampleMimeText == null ? defaults.s : sampleMimeText);
                formatBuilder.m = formatBundle.getInt(h1.t_2.c0, defaults.t);
                ArrayList initializationData = new ArrayList();
                // 按 "<key>_<36 进制序号>" 依次读取，直到缺项为止
                while (true) {
                    // Index 0 reads key d0 + "_0", index 10 reads d0 + "_a" and index 36 reads d0
                    // + "_10". The first missing index ends the list, so any entries after a gap
                    // are never read.
                    byte[] initializationEntry = formatBundle.getByteArray(h1.t_2.d0 + "_" + Integer.toString(i, 36));
                    if (initializationEntry == null) {
                        break;
                    }
                    initializationData.add(initializationEntry);
                    i++;
                }
                formatBuilder.n = initializationData;
                // Fields o and v have no default and stay null when absent.
                formatBuilder.o = (h1.o_2) formatBundle.getParcelable(h1.t_2.e0);
                formatBuilder.p = formatBundle.getLong(h1.t_2.f0, defaults.w);
                formatBuilder.q = formatBundle.getInt(h1.t_2.g0, defaults.x);
                formatBuilder.r = formatBundle.getInt(h1.t_2.h0, defaults.y);
                formatBuilder.s = formatBundle.getFloat(h1.t_2.i0, defaults.z);
                formatBuilder.t = formatBundle.getInt(h1.t_2.j0, defaults.A);
                formatBuilder.u = formatBundle.getFloat(h1.t_2.k0, defaults.B);
                formatBuilder.v = formatBundle.getByteArray(h1.t_2.l0);
                formatBuilder.w = formatBundle.getInt(h1.t_2.m0, defaults.D);
                Bundle colorBundle = formatBundle.getBundle(h1.t_2.n0);
                // Color info is set only when its bundle exists. Each int inside defaults to -1,
                // and the byte array may be null; the constructor takes the two bit depths before
                // that array, unlike the reading order.
                if (colorBundle != null) {
                    Object colorCreator = h1.k_2.n;
                    int colorSpace = colorBundle.getInt(h1.k_2.o, -1);
                    int colorRange = colorBundle.getInt(h1.k_2.p, -1);
                    int colorTransfer = colorBundle.getInt(h1.k_2.q, -1);
                    byte[] hdrInfo = colorBundle.getByteArray(h1.k_2.r);
                    int lumaBitDepth = colorBundle.getInt(h1.k_2.s, -1);
                    int chromaBitDepth = colorBundle.getInt(h1.k_2.t, -1);
                    formatBuilder.x = new h1.k_2(colorSpace, colorRange, colorTransfer, lumaBitDepth, chromaBitDepth, hdrInfo);
                }
                formatBuilder.y = formatBundle.getInt(h1.t_2.o0, defaults.F);
                formatBuilder.z = formatBundle.getInt(h1.t_2.p0, defaults.G);
                formatBuilder.A = formatBundle.getInt(h1.t_2.q0, defaults.H);
                formatBuilder.B = formatBundle.getInt(h1.t_2.r0, defaults.I);
                formatBuilder.C = formatBundle.getInt(h1.t_2.s0, defaults.J);
                formatBuilder.D = formatBundle.getInt(h1.t_2.t0, defaults.K);
                // Builder order is followed, not key order: v0 fills F, w0 fills G and u0 fills H.
                formatBuilder.F = formatBundle.getInt(h1.t_2.v0, defaults.M);
                formatBuilder.G = formatBundle.getInt(h1.t_2.w0, defaults.N);
                formatBuilder.H = formatBundle.getInt(h1.t_2.u0, defaults.O);
                return new h1.t_2(formatBuilder);
            case 12:
                return ((h1.s1_2) obj).l();
            default:
                Bundle trackInfoBundle = (Bundle) obj;
                // The default branch rebuilds track info. The group bundle is required, and a
                // missing one throws on getClass.
                Bundle trackGroupBundle = trackInfoBundle.getBundle(h1.s1_2.l);
                trackGroupBundle.getClass();
                h1.m1_2 trackGroup = h1.m1_2.f(trackGroupBundle);
                int[] trackSupport = trackInfoBundle.getIntArray(h1.s1_2.m);
                // Missing arrays become zero-filled arrays of length trackGroup.g. For example, g
                // of 3 gives {0,0,0} and {false,false,false}.
                if (trackSupport == null) {
                    trackSupport = new int[trackGroup.g];
                }
                boolean[] trackSelected = trackInfoBundle.getBooleanArray(h1.s1_2.n);
                if (trackSelected == null) {
                    trackSelected = new boolean[trackGroup.g];
                }
                // The boolean under key o defaults to false.
                return new h1.s1_2(trackGroup, trackInfoBundle.getBoolean(h1.s1_2.o, false), trackSupport, trackSelected);
        }
    }

    /**
     * Ignores type: every instance calls e() on the PlayerWrapper, and any other input fails the
     * cast.
     */
    @Override
    public void accept(Object obj) {
        ((PlayerWrapper) obj).e();
    }

    @Override
    public void c(Object obj, h1.q_2 events) {
        h1.a1_2 listener = (h1.a1_2) obj;
        switch (this.type) {
            case 16:
                listener.i(new h1.z0_2(events));
                return;
            default:
                listener.i(new h1.z0_2(events));
                return;
        }
    }

    /**
     * Ignores type and calls A(1) on the listener.
     */
    @Override
    public void b_4(Object obj) {
        ((h1.a1_2) obj).A(1);
    }
}
