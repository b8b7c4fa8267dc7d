// Stand-in for the platform template's MainDestroyEvent.
package com.pelmedor.PlacerTemplateInterface.event;

public class MainDestroyEvent {
}
