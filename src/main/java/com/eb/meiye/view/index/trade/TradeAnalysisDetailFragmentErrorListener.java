/*
 * Adapts the network layer's OnError callback to a TradeAnalysisDetailFragment, passing each
 * ErrorInfo as it is to the fragment's onRequestError.
 */
package com.eb.meiye.view.index.trade;

import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.OnError;

public final class TradeAnalysisDetailFragmentErrorListener implements OnError {
  /**
   * The fragment that receives the errors, fixed at construction.
   */
  private final TradeAnalysisDetailFragment fragment;

  public TradeAnalysisDetailFragmentErrorListener(TradeAnalysisDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * {@link com.eb.meiye.view.index.trade.TradeAnalysisDetailFragment#requestData}
   */
  @Override
  public final void onError(ErrorInfo errorInfo) throws Exception {
    fragment.onRequestError(errorInfo);
  }
}
