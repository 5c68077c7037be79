/*
 * Data holder that gives the tab layout a title and the resource ids of its selected and
 * unselected icons. Its fields are public and can be changed.
 */
package com.zalmetia.zllclient.entity;

public class TabEntity implements com.flyco.tablayout.listener.CustomTabEntity {

  public String title;
  public int selectedIcon;
  public int unselectedIcon;

  /**
   * A title-only tab leaves both icon ids at 0.
   */
  public TabEntity(String title) {
    this.title = title;
  }

  public TabEntity(String title, int selectedIcon, int unselectedIcon) {
    this.title = title;
    this.selectedIcon = selectedIcon;
    this.unselectedIcon = unselectedIcon;
  }

  @Override public String getTabTitle() {
    return title;
  }

  @Override public int getTabSelectedIcon() {
    return selectedIcon;
  }

  @Override public int getTabUnselectedIcon() {
    return unselectedIcon;
  }
}
