// Stand-in for the game's host framework: what its promo ad reports.
package com.libii.libpromo;

public interface IPromoteAdListener {
    void onShown();

    void onClose();

    void onClick();
}
