/*
 * Two view types whose ordinals, 0 and 1, are compared by the adapter and the tests, so reordering
 * them swaps the types.
 */
package com.bratetra.style.mehedidesign.utils;

/**
 * The view types of the category grid; the adapter returns their ordinals.
 */
public enum ItemType {
    IMAGE_ITEM,
    ADS_ITEM
}
