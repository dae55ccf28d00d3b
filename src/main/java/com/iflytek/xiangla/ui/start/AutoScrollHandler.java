/*
 * Drives GuideEntity's auto-scroll: each message with what 0 advances the pager and its indicator,
 * then posts the next message 2000 ms later.
 */
package com.iflytek.xiangla.ui.start;

import android.os.Handler;
import android.os.Message;

final class AutoScrollHandler extends Handler {
	final GuideEntity owner;

	AutoScrollHandler(GuideEntity entity) {
		this.owner = entity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.owner.currentPage += 1;
			// Wraps around the pages; with pageCount 3, currentPage values 1, 2, 3 show items 1,
			// 2, 0.
			int nextItem = this.owner.currentPage % this.owner.pageCount;
			if ((nextItem >= 0) && (nextItem < this.owner.pageCount)) {
				this.owner.viewPager.setCurrentItem(nextItem);
				this.owner.updateIndicator(nextItem);
				this.owner.autoScrollHandler.sendEmptyMessageDelayed(0, 2000L);
			}
			break;
		}
	}
}
