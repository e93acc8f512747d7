/*
 * Click listener that remembers one IntroduceTabAdapter and a fixed page position, and on each
 * click passes both and the clicked view to IntroduceTabAdapter.onPageClick.
 */
package com.melvelia.beijing.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class IntroducePageClickListener implements View.OnClickListener {
	private final IntroduceTabAdapter owner;
	private final int position;

	private IntroducePageClickListener(IntroduceTabAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public static View.OnClickListener create(IntroduceTabAdapter owner, int position) {
		return new IntroducePageClickListener(owner, position);
	}

	@Override
	public void onClick(View view) {
		// The NetworkBench enter and exit calls bracket the delegated handler; keep them paired,
		// with any new click logic placed between them.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		IntroduceTabAdapter.onPageClick(owner, position, view);
		NBSEventTraceEngine.onClickEventExit();
	}
}
