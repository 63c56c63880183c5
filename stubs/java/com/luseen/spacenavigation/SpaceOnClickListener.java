/* Stand-in for the luseen SpaceOnClickListener (see SpaceNavigationView). */
package com.luseen.spacenavigation;

public interface SpaceOnClickListener {
    void onItemClick(int itemIndex, String itemName);

    void onItemReselected(int itemIndex, String itemName);
}
