/*
 * One adapter that implements many callback interfaces, with an int tag chosen at construction
 * that selects each shared method's branch. The tag also fixes the type that target is cast to.
 * Most methods cast target to the type their case expects, so a mismatched tag and target fails
 * with ClassCastException only once the method runs. The branches cover player surfaces, track
 * lists, codec matching, insets padding, song launching, controller connection results and IME
 * content commits.
 */
package app.backnav;

import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputConnection;

import com.talsatia.whms.DownloadedMusicActivity;
import com.talsatia.whms.NowPlayingActivity;
import com.talsatia.whms.R;

import app.media.Song;
import app.media.SongSelectListener;


import app.media.TaskDispatcher;

import h1.a1_2;
import h1.m1_2;
import h1.q0_2;

import j3.d1_2;
import j3.d2_2;
import j3.g4_2;
import j3.h4;
import j3.j4;
import j3.l2_2;
import j3.n3_2;
import j3.o1_2;
import j3.p3_2;
import j3.q3_2;
import j3.s2_2;
import j3.s3_2;
import j3.v3_2;
import playback.PlayerWrapper;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function1;

import p0.k0_2;
import p0.l1_2;

import s5.f0_2;
import s5.h0_2;
import s5.y0_2;

// Adapt to multiple labels/functional interfaces
public final class MultiDispatchAdapter implements b2.g_2, SongSelectListener, p0.m_2, Function1, k1.i_2, o1_2, s2_2, p3_2, k1.d_2, n3_2, t1.y_2, x1.l_2 {

    /**
     * Chooses the branch in every method that switches on it; each constructor taking a p1.a_2
     * fixes it to 19 or 18.
     */
    public final int tag;
    /**
     * The object the chosen branch casts and acts on; its type must match what that tag's branch
     * expects.
     */
    public final Object target;

    public MultiDispatchAdapter(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    /**
     * Fixes tag to 19 and stores target only.
     */
    public MultiDispatchAdapter(p1.a_2 parent, Object target, long offset) {
        this.tag = 19;
        this.target = target;
    }

    /**
     * Fixes tag to 18, the b_4 case that shifts a p1.i_2 by this o1.f_2's g and e.
     */
    public MultiDispatchAdapter(p1.a_2 parent, o1.f_2 target) {
        this.tag = 18;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        // Tag 11 treats target as a Surface and hands it to the PlayerWrapper's m. Every other tag
        // treats target as an s5.e0_2 and feeds the value to it as an x2.a_2.
        switch (this.tag) {
            default:
                ((s5.e0_2) this.target).a((x2.a_2) value);
                break;
            case 11:
                Surface surface = (Surface) this.target;
                ((PlayerWrapper) value).m(surface);
                break;
        }
    }

    @Override
    public void b_4(Object value) {
        switch (this.tag) {
            // Tags without their own case only null-check value, because getClass throws on null.
            default: {
                ((p1.i_2) value).getClass();
                return;
            }
            case 6: {
                j3.l1_2 holder = (j3.l1_2) this.target;
                ((a1_2) value).P(((v3_2) holder.m.h).F);
                return;
            }
            case 14: {
                j1.c_2 holder = (j1.c_2) this.target;
                ((a1_2) value).N(holder);
                return;
            }
            case 15: {
                o1.s_2 holder = (o1.s_2) this.target;
                ((a1_2) value).P(holder.R);
                return;
            }
            case 16: {
                q0_2 holder = (q0_2) this.target;
                ((a1_2) value).L(holder);
                return;
            }
            case 18: {
                o1.f_2 holder = (o1.f_2) this.target;
                p1.i_2 i_ = (p1.i_2) value;
                // Tag 18 moves the point in place; for example x=10, y=5 with g=3, e=-2 becomes
                // x=13, y=3.
                i_.x += holder.g;
                i_.y += holder.e;
                break;
            }
        }
    }

    @Override
    public void c(PlayerWrapper player, d2_2 controller) {
        ((k1.d_2) this.target).accept(player);
    }

    @Override
    public Object invoke(Object key) {
        // Tag 5 compares by identity with the collection in target, so a collection that contains
        // itself prints a marker instead of recursing.
        switch (this.tag) {
            case 5:
                return key == (AbstractCollection) this.target ? "(this Collection)" : String.valueOf(key);
        }

        // Other tags null-check key through getClass, and the result comes from the v_2 alone.
        v_2 holder = (v_2) this.target;
        key.getClass();
        return holder.a();
    }

    @Override
    public Object d(l2_2 state, d2_2 controller, int seq) {
        switch (this.tag) {
            default:
                n3_2 callback = (n3_2) this.target;
                // Only when state.h() is false does the callback receive state.p, and B0 then runs
                // with seq and a new h4(0); either way the constant v5.v_2.h is returned.
                if (!state.h()) {
                    callback.c(state.p, controller);
                    q3_2.B0(controller, seq, new h4(0));
                }
                return v5.v_2.h;
            case 10:
                // Tag 10 delegates to state.j with the h0_2 list held in target.
                h0_2 seqList = (h0_2) this.target;
                return state.j(controller, seqList);
        }
    }

    @Override
    public long e(long i) {
        b2.t_2 holder = (b2.t_2) this.target;
        // Multiplies before dividing, so fractions are not lost, then bounds the result with 0 and
        // j-1 through k1.w_2.h; for example i=500000, e=48000 gives 500000*48000/1000000 = 24000.
        return k1.w_2.h(i * holder.e / 1000000L, 0L, holder.j - 1L);
    }

    @Override
    public int f(Object value) {
        h1.t_2 format = (h1.t_2) this.target;
        t1.m_2 codec = (t1.m_2) value;
        // Gives 0 unless the codec's b matches format.s or the value from t1.z_2.b; on a match it
        // gives 1 only if codec.c(format, false) accepts.
        String type = codec.b;
        if (!type.equals(format.s) && !type.equals(t1.z_2.b(format))) {
            return 0;
        }
        if (codec.c(format, false)) {
            return 1;
        }
        return 0;
    }

    @Override
    public void g(d2_2 controller) {
        ((l2_2) this.target).f(controller);
    }

    @Override
    public y0_2 h(int rendererIndex, m1_2 tracks, int[] supportMask) {
        // Builds one x1.f_2 per track, from index 0 to tracks.g - 1, each with its own supportMask
        // entry, so supportMask needs at least tracks.g entries.
        x1.i_2 holder = (x1.i_2) this.target;
        f0_2 builder = h0_2.h;
        s5.q_2.c(4, "initialCapacity");
        Object[] array = new Object[4];
        int count = 0;
        for (int index = 0; index < tracks.g; index++) {
            x1.f_2 item = new x1.f_2(rendererIndex, tracks, index, holder, supportMask[index]);
            int required = count + 1;
            if (array.length < required) {
                // When the array is full, it is copied into one sized by s5.b0_2.d from the
                // current length and the needed count.
                array = Arrays.copyOf(array, s5.b0_2.d(array.length, required));
            } else if (false) {
                array = array.clone();
            }
            array[count++] = item;
        }
        // Only the first count slots are filled, and count is passed along with the array.
        return h0_2.h(count, array);
    }

    @Override
    public void playSong(Song song, int position) {
        // Opens NowPlayingActivity with the chosen song, the adapter's item list and the position
        // as extras.
        DownloadedMusicActivity activity = (DownloadedMusicActivity) this.target;
        Intent intent = new Intent(activity, NowPlayingActivity.class);
        intent.putExtra("extra_song", song);
        // The ArrayList constructor copies the items, so the extra does not share the adapter's
        // list.
        intent.putExtra("extra_song_list", new ArrayList(activity.adapter.items));
        intent.putExtra("extra_position", position);
        activity.startActivity(intent);
    }

    @Override
    public void j(d1_2 impl) {
        switch (this.tag) {
            case 7: {
                j3.g_2 holder = (j3.g_2) this.target;
                j4 token = impl.e;
                j3.v_2 owner = impl.a;
                // A connection result is accepted once; if impl.v is already set, this logs and
                // calls H0 on the owner.
                if (impl.v != null) {
                    k1.b_2.p("MCImplBase",
                            "Cannot be notified about the connection result many times. Probably a bug or malicious app.");
                    owner.H0();
                } else {
                    // Copies the connection fields from holder, then derives commands s from q and
                    // r, and o from holder.q, p and s.
                    impl.v = holder.i;
                    impl.p = holder.k;
                    impl.q = holder.l;
                    impl.r = holder.m;
                    h1.y0_2 commands = d1_2.O0(impl.q, impl.r);
                    impl.s = commands;
                    impl.o = j3.a_2.i(holder.q, impl.p, commands);
                    impl.n = holder.p;
                    try {
                        // If linking to the binder's death fails, owner.H0 runs and impl.k is
                        // never built, so owner.a is skipped.
                        holder.i.asBinder().linkToDeath(impl.g, 0);
                    } catch (RemoteException e) {
                        owner.H0();
                        return;
                    }
                    // The new j4 takes two values from the old token's g and the rest from holder,
                    // and only after that is owner.a notified.
                    impl.k = new j4(token.g.a(), holder.g, holder.h, token.g.k(), holder.i, holder.n);
                    owner.a();
                }
                return;
            }
            default: {
                g4_2 holder = (g4_2) this.target;
                // Applies holder only when impl.H0() is true and impl.j is empty.
                if (!(impl.H0() && impl.j.isEmpty())) {
                    return;
                }

                g4_2 currentForFlag = impl.n.i;

                // Also requires that the current i is below holder's i and that s3_2.a accepts the
                // pair; otherwise n is left as it is.
                if (currentForFlag.i >= holder.i || !s3_2.a(holder, currentForFlag)) {
                    return;
                }

                impl.n = impl.n.s(holder);
                return;
            }
        }
    }

    public boolean commitContent(r0.h_2 info, int flags, Bundle bundle) {
        o.v_2 target = (o.v_2) this.target;

        // From API 25, with the read-URI grant flag set, permission is requested through y first;
        // a failure logs and returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                ((r0.g_2) info.h).y();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }

            Parcelable contentInfo = (Parcelable) ((r0.g_2) info.h).u();

            Bundle opts;
            if (bundle == null) {
                opts = new Bundle();
            } else {
                // Copying leaves the caller's bundle unchanged while the content info extra is
                // added.
                opts = new Bundle(bundle);
            }

            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
            bundle = opts;
        }

        r0.g_2 holder = (r0.g_2) info.h;
        // ClipData built from holder.o() as description and a single item from holder.v().
        ClipData clip = new ClipData(holder.o(), new ClipData.Item(holder.v()));

        p0.c_2 builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // API 31 and later use TaskDispatcher; older versions fill a p0.d_2 directly with the
            // clip and 2.
            builder = new TaskDispatcher(clip, 2);
        } else {
            p0.d_2 compatBuilder = new p0.d_2();
            builder = compatBuilder;
            compatBuilder.h = clip;
            compatBuilder.i = 2;
        }

        builder.v(holder.B());
        builder.setExtras(bundle);

        // Reports success only when k0_2.g returns null.
        return k0_2.g(target, builder.build()) == null;
    }

    @Override
    public p0.o1_2 a(View v, p0.o1_2 insets) {
        switch (this.tag) {
            default:
                s0.f_2 holder = (s0.f_2) this.target;
                ArrayList items = holder.b;
                l1_2 raw = insets.a;
                // Pairs derived through raw.f and raw.g for masks 519 and 64; if both equal the
                // cached c and d, the insets return early.
                i0.b_2 topLeft = i0.b_2.b(raw.f(519), raw.f(64));
                i0.b_2 bottomRight = i0.b_2.b(raw.g(519), raw.g(64));
                if (topLeft.equals(holder.c) && bottomRight.equals(holder.d)) {
                    return insets;
                }
                holder.c = topLeft;
                holder.d = bottomRight;
                // The new values are cached first, then pushed to each item from last to first,
                // with c called on each.
                int idx = items.size() - 1;
                while (idx >= 0) {
                    s0.c_2 item = (s0.c_2) items.get(idx);
                    item.c = topLeft;
                    item.d = bottomRight;
                    item.c();
                    idx--;
                }
                break;
            case 4:
                NowPlayingActivity activity = (NowPlayingActivity) this.target;

                i0.b_2 bar = insets.a.f(647);
                int horizontal = activity.getResources().getDimensionPixelSize(R.dimen.screen_padding_h);
                int top = activity.getResources().getDimensionPixelSize(R.dimen.screen_padding_top);
                int bottom = activity.getResources().getDimensionPixelSize(R.dimen.screen_padding_bottom);

                // Each side takes the larger of its dimension resource and the bar inset; for
                // example horizontal 16 and bar left 24 give left padding 24.
                int l = Math.max(horizontal, bar.a);
                int t = Math.max(top, bar.b);
                int r = Math.max(horizontal, bar.c);
                int bBottom = Math.max(bottom, bar.d);

                v.setPadding(l, t, r, bBottom);
                break;
        }

        // Both branches return the insets they were given.
        return insets;
    }

}
