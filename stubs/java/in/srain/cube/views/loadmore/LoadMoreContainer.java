/*
 * Stand-in for the cube-sdk load-more containers (in.srain.cube.views.loadmore) (not served): a
 * list container that asks its LoadMoreHandler for the next page at the list's end.
 */
package in.srain.cube.views.loadmore;

/**
 * This interface is empty here, while cube-sdk's version declares the container's methods, such as
 * setAutoLoadMore, loadMoreFinish and loadMoreError, so callers holding only this type can call
 * none of them.
 */
public interface LoadMoreContainer {
}
