// Stand-in for the platform template's OnPagerGoBackEvent.
package com.jh.templateinterface.event;

public class OnPagerGoBackEvent {
}
