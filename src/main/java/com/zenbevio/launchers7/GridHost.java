package com.zenbevio.launchers7;

/**
 * A view that owns a ScreenGridView.
 */
interface GridHost {
}
