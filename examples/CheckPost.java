/*
 * Runs JobContentPolicy.hasBlockedJobEnding once over all of standard input, read until end of
 * stream and decoded as UTF-8, and prints its verdict as one word.
 */
import com.velmerel.mobile.JobContentPolicy;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads a job post from standard input and prints "blocked" or "allowed".
 */
public class CheckPost {
    public static void main(String[] args) throws IOException {
        String post = new String(System.in.readAllBytes(), StandardCharsets.UTF_8);
        System.out.println(JobContentPolicy.hasBlockedJobEnding(post) ? "blocked" : "allowed");
    }
}
