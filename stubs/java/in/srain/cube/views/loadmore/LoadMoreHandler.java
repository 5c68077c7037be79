/*
 * Stand-in for the cube-sdk load-more containers (in.srain.cube.views.loadmore) (not served): loads
 * the next page when the container asks.
 */
package in.srain.cube.views.loadmore;

public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
