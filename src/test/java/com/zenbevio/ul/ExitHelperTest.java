package com.zenbevio.ul;

import static org.junit.Assert.assertEquals;

import java.nio.file.Paths;

import org.junit.Test;

public class ExitHelperTest {
    /** Run in a child JVM, since exitApp ends the process it runs in: status 1 if it returns. */
    public static void main(String[] args) {
        ExitHelper.exitApp(null);
        System.exit(1);
    }

    @Test
    public void exitAppEndsTheProcessWithStatusZero() throws Exception {
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        Process child = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
            ExitHelperTest.class.getName()).inheritIO().start();
        assertEquals(0, child.waitFor());
    }
}
