/*
 * Registers an empty app-level Glide module, so Glide uses default configuration.
 */
package cn.telbero.cinema.utils.thumbnail;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class GlideCustomModule extends AppGlideModule {
}
