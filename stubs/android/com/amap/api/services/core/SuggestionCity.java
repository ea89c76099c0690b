// Stand-in for the AMap search SDK (com.amap.api:search): a city suggested when a search finds nothing. The
// stand-in search suggests none.
package com.amap.api.services.core;

public class SuggestionCity {
}
