/*
 * Keeps four global on/off flags as public static fields and moves them to and from a Java
 * properties file. load overwrites each flag from its key, and save writes all four back after
 * creating the config directory. Both methods print failures to standard error instead of
 * throwing, so a bad or missing file never stops startup.
 */
package com.zaltaro.dynamiclightsmodmod;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Properties;

public class ConfigHandler {

    /**
     * Relative path, so java.io.File resolves it against the process working directory.
     */
    static final String CONFIG_PATH = "config/zaltaro.properties";

    /**
     * DynamicLighting reads these flags on every tick, so a change takes effect on the next tick.
     */
    public static boolean enabled = true;
    public static boolean poweredLighting = true;
    public static boolean entityLighting = true;
    public static boolean serverSync = false;

    public static void init() {
        load();
    }

    public static void load() {
        var file = new File(CONFIG_PATH);
        // With no file the compiled-in defaults stay in effect, and nothing is created here.
        if (!file.exists()) {
            return;
        }
        try {
            var p = new Properties();
            try (var r = new FileReader(file)) {
                p.load(r);
            }
            enabled = parseBool(p, "enabled", enabled);
            poweredLighting = parseBool(p, "poweredLighting", poweredLighting);
            entityLighting = parseBool(p, "entityLighting", entityLighting);
            serverSync = parseBool(p, "serverSync", serverSync);
        } catch (Exception e) {
            System.err.println("[zaltaro] Failed to load config: " + e.getMessage());
        }
    }

    public static void save() {
        try {
            var file = new File(CONFIG_PATH);
            // If the directory cannot be made, opening the FileWriter below throws and lands in
            // the catch.
            file.getParentFile().mkdirs();
            var p = new Properties();
            p.setProperty("enabled", String.valueOf(enabled));
            p.setProperty("poweredLighting", String.valueOf(poweredLighting));
            p.setProperty("entityLighting", String.valueOf(entityLighting));
            p.setProperty("serverSync", String.valueOf(serverSync));
            try (var w = new FileWriter(file)) {
                p.store(w, "Dynamic Lights Mod Config");
            }
        } catch (Exception e) {
            System.err.println("[zaltaro] Failed to save config: " + e.getMessage());
        }
    }

    private static boolean parseBool(Properties p, String key, boolean def) {
        try {
            // A missing key falls back to the default's text. A present value other than "true",
            // in any letter case, reads as false.
            return Boolean.parseBoolean(p.getProperty(key, String.valueOf(def)));
        } catch (Exception e) {
            return def;
        }
    }
}
