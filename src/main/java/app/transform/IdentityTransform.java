/*
 * Returns the input resource unchanged whatever size is requested. One shared instance serves all
 * callers, and it adds nothing to the cache key, so it never changes cache identity.
 */
package app.transform;

import android.content.Context;

import java.security.MessageDigest;

import resource.Resource;

import transform.Transformation;

public final class IdentityTransform implements Transformation {
    public static final IdentityTransform instance = new IdentityTransform();

    @Override
    public Resource transform(Context context, Resource input, int outWidth, int outHeight) {
        return input;
    }

    @Override
    public void updateCacheKey(MessageDigest messageDigest) {
        // 不做任何处理
    }
}
