package com.yqbsoft.laser.service.tool.util;

/**
 * Stand-in for the platform's string utility (laser tool library): hands on to commons-lang3.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

}
