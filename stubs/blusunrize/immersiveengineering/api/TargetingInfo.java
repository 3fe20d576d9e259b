// Stand-in for Immersive Engineering's TargetingInfo.
package blusunrize.immersiveengineering.api;

/**
 * Empty, unlike Immersive Engineering's, which carries the hit side and position.
 */
public class TargetingInfo { }
