/*
 * Stand-in for the cube-sdk load-more containers (in.srain.cube.views.loadmore) (not served): the
 * footer view's side: shows loading, finished, waiting or error.
 */
package in.srain.cube.views.loadmore;

public interface LoadMoreUIHandler {

    void onLoading(LoadMoreContainer container);

    void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

    void onWaitToLoadMore(LoadMoreContainer container);

    void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);
}
