package com.caltenex.ble.conn.heartrate;

import com.caltenex.ble.conn.parser.HeartRateParser;

/**
 * The parser CommandReceiver takes with the heart-rate listener; a new one comes with each
 * listener, so the pair is set and replaced together.
 */
public class HeartRateListenerBinder extends HeartRateParser {
}
