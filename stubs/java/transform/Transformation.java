// Stand-in for glide Transformation (declaration only; reached only from library-internal code)
package transform;

import android.content.Context;

import java.security.MessageDigest;

import resource.Resource;

public interface Transformation {
    Resource transform(Context context, Resource resource, int outWidth, int outHeight);

    void updateCacheKey(MessageDigest messageDigest);
}
