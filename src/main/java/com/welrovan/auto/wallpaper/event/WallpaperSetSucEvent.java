package com.welrovan.auto.wallpaper.event;

/**
 * Posted on the EventBus when new artwork is being applied as the wallpaper.
 */
public class WallpaperSetSucEvent {
}
