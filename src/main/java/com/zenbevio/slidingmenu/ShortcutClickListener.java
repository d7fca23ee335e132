package com.zenbevio.slidingmenu;

import android.view.View;

/**
 * The action view switches to the other shortcuts page.
 */
final class ShortcutClickListener implements View.OnClickListener {
	final ShortcutContainerView container;

	ShortcutClickListener(ShortcutContainerView container) {
		this.container = container;
	}

	@Override
	public final void onClick(View v) {
		container.pager.setCurrentItem(1 - container.pager.getCurrentItem());
	}
}
