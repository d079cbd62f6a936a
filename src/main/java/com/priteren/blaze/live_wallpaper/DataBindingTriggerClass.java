/*
 * An empty class with no fields or methods, so nothing in it runs.
 */
package com.priteren.blaze.live_wallpaper;

public class DataBindingTriggerClass {
}
