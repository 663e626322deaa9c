/*
 * Sets Glide's memory cache and bitmap pool to 80% of the sizes Glide would pick for this device.
 * It also raises Glide's memory category when components are registered.
 */
package cn.telbero.cinema.view.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

public class CustomGlideModul implements GlideModule {

    private int CACHE_SIZE = 80 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The calculator derives default sizes from the device's memory and screen, and the 80%
        // scaling below is applied to those.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();

        // The int cast truncates toward zero. For example, a default of 20,000,000 bytes becomes
        // 16,000,000.
        int memoryCacheSize = (int) (defaultMemoryCacheSize * 0.8);
        int bitmapPoolSize = (int) (defaultBitmapPoolSize * 0.8);

        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(bitmapPoolSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Called after applyOptions has built the caches, and scales their limits upward at
        // runtime.
        glide.setMemoryCategory(MemoryCategory.HIGH);
    }
}
