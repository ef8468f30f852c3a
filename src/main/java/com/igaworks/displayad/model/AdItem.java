package com.igaworks.displayad.model;

/**
 * The campaign record under the name that the item parsers build.
 */
public class AdItem extends AdCampaign {
}
