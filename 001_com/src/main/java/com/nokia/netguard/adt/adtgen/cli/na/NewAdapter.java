/*
 * Runs the new-adapter shell, where separate commands collect the details of an adapter project
 * into one shared set of properties plus a chosen template, and build turns them into a project.
 * Each input command takes its values as arguments, or prompts on the console until it reads a
 * usable value. It then prints what it stored and returns to the shell. build runs only when every
 * value is set, and chains Maven generation, test and packaging, each step running only if the
 * previous one returned 0. batch skips the shell inputs and generates one project per CSV record.
 */
package com.nokia.netguard.adt.adtgen.cli.na;

import com.nokia.netguard.adt.adtgen.AdapterGenerator;
import com.nokia.netguard.adt.adtgen.batch.AdapterRecord;
import com.nokia.netguard.adt.adtgen.batch.BatchProcessor;
import com.nokia.netguard.adt.adtgen.cli.AdapterGenerationRequestProperties;
import com.nokia.netguard.adt.adtgen.cli.CliCommand;
import com.nokia.netguard.adt.adtgen.core.AdapterGenerationRequest;
import com.nokia.netguard.adt.adtgen.core.AdapterType;
import com.nokia.netguard.adt.adtgen.core.ProjectBuildRequest;
import com.nokia.netguard.adt.adtgen.core.maven.MavenInvoker;
import com.nokia.netguard.adt.adtgen.core.tracer.Tracer;
import com.nokia.netguard.adt.adtgen.repository.archetype.Archetype;
import com.nokia.netguard.adt.adtgen.workspace.WorkspaceCrawler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.minomex.console.util.Ansi;

import picocli.CommandLine.Command;
import picocli.CommandLine.HelpCommand;
import picocli.CommandLine.Parameters;

@Command(
  name = "new-adapter",
  aliases = "na",
  description = "@|faint (shell)|@ Create new adapter project based on a template.",
  subcommands = {
    HelpCommand.class,
    AdapterTemplate.class,
  }
)
public class NewAdapter extends CliCommand {

  private Tracer tracer = new Tracer(NewAdapter.class);

  // Any character other than an ASCII letter, digit or underscore is replaced by an underscore, so
  // "Acme Corp." becomes "Acme_Corp_".
  private static final String FORBIDDEN_CHARS = "[^A-Za-z0-9_]";

  // Like FORBIDDEN_CHARS but keeps dots, so a version "2.1 beta" becomes "2.1_beta".
  private static final String FORBIDDEN_CHARS_VERSION = "[^A-Za-z0-9_\\.]";

  // After the FORBIDDEN_CHARS replacement every character already fits this pattern, so in
  // getInput it only rejects an empty line.
  private static final Pattern ALLOWED_PATTERN = Pattern.compile("^[A-Za-z0-9_\\.]+$");

  private static final Pattern ALLOWED_PATTERN_VERSION = Pattern.compile("^[A-Za-z0-9_\\.]+$");

  // Right-aligns the key in a 20-column field before ": ", and is used for prompts and
  // single-value lines.
  private static final String KEY_FORMAT = "%20s: ";

  // Never read directly; getAdapterDetails creates it on first use, so every command fills the
  // same instance.
  private AdapterGenerationRequestProperties adapterDetails;

  // Set together with archetypeIndex by the adapter-template select command; null until a template
  // is chosen.
  private Archetype archetype;

  private Integer archetypeIndex;

  @Override
  public String breadcrumb() {
    // With a template chosen, the prompt reads like new-adapter[3:name], with number and name in
    // cyan; select sets the index together with the template, so it is present here.
    StringBuilder bc = new StringBuilder("new-adapter");
    if(getArchetype() != null) {
      bc.append(Ansi.Reset).append("[")
      .append(Ansi.FgCyan.colorize(getArchetypeIndex().toString()))
      .append(":")
      .append(Ansi.FgCyan.colorize(getArchetype().getName()))
      .append("]");
    }
    return bc.toString();
  }

  @Command(
    name = "build",
    aliases = "b",
    description = "Create, test and package new adapter project"
  )
  public void build() {
    // Any missing value prints the summary, where unset items show in red, and nothing is
    // generated.
    if(!checkSummary()) {
      printSummary();
      tracer.warn("\nAll parameters must be set!");
    } else {
      MavenInvoker maven = new MavenInvoker();
      AdapterGenerationRequest request = new AdapterGenerationRequest(getArchetype(), getAdapterDetails());
      AdapterGenerationRequestProperties ad = getAdapterDetails();
      // A result of 0 means success; any other value stops the chain, and the status line shows
      // which step failed.
      Integer result = maven.generateFromArchetype(request);
      if(result == 0) {
        tracer.info(String.format(
          Ansi.FgGreen.colorize("\n%-20s")+"%-20s",
          "GENERATE SUCCESS", "Testing..."
        ));
        ProjectBuildRequest test = new ProjectBuildRequest();
        test.setGoals(new String[] {"test"});
        // Generated projects sit under the workspace in a folder named vendor-model-version, e.g.
        // acme-r1-2.0, and the test and package runs both use that folder.
        String projectFolder = AdapterGenerator.ADT_WORKSPACE_WORKSPACE
        .resolve(
          ad.getAdapterNeVendor()+"-"+ad.getAdapterNeModel()+"-"+ad.getAdapterNeVersion()
        ).toString();
        test.setProjectFolder(projectFolder);
        result = maven.invoke(test);
        if(result == 0) {
          tracer.info(String.format(
            Ansi.FgGreen.colorize("\n%-20s%-20s")+"%-20s",
            "GENERATE SUCCESS", "TEST SUCCESS", "Packaging..."
          ));
          ProjectBuildRequest packaging = new ProjectBuildRequest();
          packaging.setGoals(new String[] {"package"});
          Map<String,Object> props = new HashMap<>();
          // Tests already passed in the previous step, so packaging skips them.
          props.put("maven.test.skip", "true");
          packaging.setProperties(props);
          packaging.setProjectFolder(projectFolder);
          result = maven.invoke(packaging);
          if(result == 0) {
            tracer.info(String.format(
              Ansi.FgGreen.colorize("\n%-20s%-20s%-20s"),
              "GENERATE SUCCESS", "TEST SUCCESS", "PACKAGE SUCCESS"
            ));
            tracer.info(Ansi.FgGreen.colorize("\nAdapter Project"));
            tracer.info(String.format(
              "%10s: "+Ansi.BoldBright.colorize("%-30s"),
              "Name", ad.getAdapterNeVendor()+"-"+ad.getAdapterNeModel()+"-"+ad.getAdapterNeVersion()
            ));
            // Asks WorkspaceCrawler for the latest matching file under the project's target
            // folder.
            String latest = WorkspaceCrawler.findLatest(ADT_WORKSPACE_WORKSPACE.resolve(
              ad.getAdapterNeVendor()+"-"+ad.getAdapterNeModel()+"-"+ad.getAdapterNeVersion()
            ) .resolve("target"), "nak", "jar").toString();
            // Cuts the path down to start at the project folder name, e.g. acme-r1-2.0/target/...,
            // so the workspace prefix is not printed.
            latest = latest.substring(latest.indexOf(ad.getAdapterNeVendor()+"-"+ad.getAdapterNeModel()+"-"+ad.getAdapterNeVersion()));
            tracer.info(String.format(
              "%10s: "+Ansi.BoldBright.colorize("%-30s"),
              "Build", latest
            ));
          } else {
            tracer.info(String.format(
              Ansi.FgGreen.colorize("\n%-20s%-20s")+Ansi.FgRed.colorize("%-20s"),
              "GENERATE SUCCESS", "TEST SUCCESS", "PACKAGE FAILED"
            ));
          }
        } else {
          tracer.info(String.format(
            Ansi.FgGreen.colorize("\n%-20s")+Ansi.FgRed.colorize("%-20s"),
            "GENERATE SUCCESS", "TEST FAILED"
          ));
        }
      } else {
        tracer.warn(Ansi.FgRed.colorize("\nGENERATE FAILED"));
      }
    }
    // Every outcome, including missing values, returns to the shell so the user can fix the
    // details and build again.
    shell();
  }

  @Command(
    name = "batch",
    description = "Create the adapter projects listed in a CSV file"
  )
  public void batch(
    @Parameters(
      paramLabel = "<csv-file>",
      arity = "1",
      index = "0",
      description = "The CSV file, an adapter a line; a new file is written with the header to fill in."
    ) File csvFile
  ) {
    try {
      // A missing file is created holding just the comment and header, and no project is generated
      // on this run.
      if(!csvFile.exists()) {
        Files.write(csvFile.toPath(), (BatchProcessor.BATCH_COMMENT+BatchProcessor.BATCH_HEADER).getBytes());
        tracer.warn("\nFill in "+csvFile+" below its header, an adapter a line, and run batch again.");
      } else {
        MavenInvoker maven = new MavenInvoker();
        // Collects one line per record, vendor,model,version,status, below the result header, and
        // prints them once all records are done.
        StringBuilder results = new StringBuilder(BatchProcessor.BATCH_RESULT_HEADER);
        // Each record carries its own template, so one batch can mix templates.
        for(AdapterRecord record : new BatchProcessor(csvFile).process()) {
          AdapterGenerationRequestProperties ad = new AdapterGenerationRequestProperties();
          ad.setAdapterNeVendor(record.getVendor());
          ad.setAdapterNeModel(record.getModel());
          ad.setAdapterNeVersion(record.getVersion());
          ad.setAdapterNeVerPattern(record.getVersionPattern());
          ad.setAdapterCustomer(record.getCustomer());
          ad.setAdapterAuthor(record.getAuthor());
          // CSV records carry no adapter type, so every batch project is STD; unlike build, there
          // is no test or package step.
          ad.setAdapterType(AdapterType.STD.toString());
          // A failed generation is only recorded, and the loop goes on to the next record.
          Integer result = maven.generateFromArchetype(new AdapterGenerationRequest(record.getArchetype(), ad));
          results.append(String.join(",", record.getVendor(), record.getModel(), record.getVersion(),
            result == 0 ? "GENERATE SUCCESS" : "GENERATE FAILED")).append("\n");
        }
        tracer.info("\n"+results);
      }
    } catch(IOException | IllegalArgumentException e) {
      // An exception aborts the whole batch, so results gathered so far are not printed.
      tracer.err("\n"+e.getMessage());
    }
    shell();
  }

  @Command(
    name = "network-element",
    aliases = "ne",
    description = "name of new adapter"
  )
  public void networkElement(
    @Parameters(
      paramLabel = "<vendor>",
      arity = "0..1",
      index = "0",
      description = "The vendor of network element."
    ) String vendor,
    @Parameters(
      paramLabel = "<model>",
      arity = "0..1",
      index = "1",
      description = "The model of network element."
    ) String model,
    @Parameters(
      paramLabel = "<version>",
      arity = "0..1",
      index = "2",
      description = "The version of network element."
    ) String version
  ) {
    // Values land in the shared details and overwrite earlier ones; a missing argument is prompted
    // for.
    AdapterGenerationRequestProperties ad = getAdapterDetails();
    ad.setAdapterNeVendor(getInput("Vendor", vendor));
    ad.setAdapterNeModel(getInput("Model", model));
    // The version goes through getVersion so its dots survive, while vendor and model lose theirs
    // to underscores.
    ad.setAdapterNeVersion(getVersion("Version", version));
    tracer.info(Ansi.FgGreen.colorize("\nNetwork Element"));
    tracer.info(String.format(
      "%10s: "+Ansi.BoldBright.colorize("%-30s")+"%10s: "+Ansi.BoldBright.colorize("%-30s")+"%10s: "+Ansi.BoldBright.colorize("%-30s"),
      "Vendor", ad.getAdapterNeVendor(),
      "Model", ad.getAdapterNeModel(),
      "Version", ad.getAdapterNeVersion()
    ));
    shell();
  }

  @Command(
    name = "fingerprint",
    aliases = "f",
    description = "matching the adapter to the machine"
  )
  public void fingerprint(
    @Parameters(
      paramLabel = "<versionPattern>",
      arity = "0..1",
      index = "0",
      description = "Regular expression to match version of adapter vs network element."
    ) String versionPattern
  ) {
    AdapterGenerationRequestProperties ad = getAdapterDetails();
    // The pattern is tested against the version, so without a version the network-element step
    // runs first to collect it.
    if(ad == null || ad.getAdapterNeVersion() == null || ad.getAdapterNeVersion().isEmpty()) {
      tracer.warn("\nNetwork Element not set!\n");
      inTheMiddle(this, "network-element");
      tracer.info("");
    }
    // Shows the version as a reference before the pattern prompt.
    if(versionPattern == null || versionPattern.isEmpty()) {
      tracer.info(String.format(
        KEY_FORMAT+Ansi.BoldBright.colorize("%s"),
        "Given Version", ad.getAdapterNeVersion()
      ));
    }
    // Returns only a pattern that compiles, and prompts again on an empty or invalid one.
    String pattern = getVersionPattern(versionPattern);
    Pattern regex = Pattern.compile(pattern);
    Matcher regexMatcher = regex.matcher(ad.getAdapterNeVersion());
    List<String> matching = new ArrayList<>();
    // Each match adds its whole text, then every group; "(\d+)\.\d+" on version 12.3 gives "12.3,
    // 12".
    while (regexMatcher.find()) {
      for (int i=0; i<=regexMatcher.groupCount(); i++) {
        matching.add(regexMatcher.group(i));
      }
    }
    String matchingStr = String.join(", ", matching);
    ad.setAdapterNeVerPattern(pattern);
    tracer.info(Ansi.FgGreen.colorize("\nVersion Pattern"));
    tracer.info(String.format(
      "%10s: "+Ansi.BoldBright.colorize("%-30s")+"%10s: "+(matchingStr.isEmpty() ? Ansi.FgRed.colorize("%-30s") : Ansi.BoldBright.colorize("%-30s")),
      "Pattern", ad.getAdapterNeVerPattern(),
      "Matching", matchingStr.isEmpty() ? "none" : matchingStr
    ));
    // Uses substring search on the joined matches: "\d+" on 12.3 matches "12, 3", which lacks
    // "12.3", so the partial-match warning is shown.
    if(!matchingStr.isEmpty() && !matchingStr.contains(ad.getAdapterNeVersion())) {
      tracer.warn("\nVersion Pattern is matching only part of given Version. Fingerprint will probably fail.");
    } else if(matchingStr.isEmpty()) {
      tracer.warn("\nVersion Pattern is not matching given Version. Fingerprint will always fail.");
    }
    shell();
  }

  @Command(
    name = "project-identity",
    aliases = "pi",
    description = "customer and adapter author names"
  )
  public void projectIdentity(
    @Parameters(
      paramLabel = "<adapterType>",
      arity = "0..1",
      index = "0",
      description = "One of [${COMPLETION-CANDIDATES}].",
      type = AdapterType.class
    ) AdapterType adapterType,
    @Parameters(
      paramLabel = "<customerId>",
      arity = "0..1",
      index = "1",
      description = "The abbreviated id/name of customer or project this adapter is for."
    ) String customerId,
    @Parameters(
      paramLabel = "<author>",
      arity = "0..1",
      index = "2",
      description = "Typically your name."
    ) String author
  ) {
    // Lists the valid types before getAdapterType prompts for one.
    if(adapterType == null) {
      tracer.info(String.format(
        KEY_FORMAT+Ansi.BoldBright.colorize("%s"),
        "Adapter Types", AdapterType.valuesStr()
      ));
    }
    AdapterGenerationRequestProperties ad = getAdapterDetails();
    ad.setAdapterType(getAdapterType(adapterType));
    ad.setAdapterCustomer(getInput("Customer", customerId));
    // The author is kept as typed, spaces included, while the customer id is reduced to letters,
    // digits and underscores.
    ad.setAdapterAuthor(getRawInput("Author", author));
    tracer.info(Ansi.FgGreen.colorize("\nProject Identity"));
    tracer.info(String.format(
      "%10s: "+Ansi.BoldBright.colorize("%-30s")+"%10s: "+Ansi.BoldBright.colorize("%-30s")+"%10s: "+Ansi.BoldBright.colorize("%-30s"),
      "Type", ad.getAdapterType(),
      "Customer", ad.getAdapterCustomer(),
      "Author", ad.getAdapterAuthor()
    ));
    shell();
  }

  @Command(
    name = "summary",
    aliases = "s",
    description = "show all given adapter details"
  )
  public void summary() {
    printSummary();
    shell();
  }

  // Prints each group of details and shows "not set" in red for a null value, so the user can see
  // what build still needs.
  private void printSummary() {
    AdapterGenerationRequestProperties ad = getAdapterDetails();
    tracer.info(Ansi.FgGreen.colorize("\nSummary"));
    tracer.info(Ansi.FgGreen.colorize("Adapter Template"));
    tracer.info(getArchetype() == null ? String.format("%10s: "+Ansi.FgRed.colorize("%s"), "", "not set") : getArchetype().collapsed(getArchetypeIndex()));
    tracer.info(Ansi.FgGreen.colorize("Network Element"));
    tracer.info(String.format(
      "%10s: "+(ad.getAdapterNeVendor() == null ? Ansi.FgRed.colorize("%-30s") : Ansi.BoldBright.colorize("%-30s"))+
      "%10s: "+(ad.getAdapterNeModel() == null ? Ansi.FgRed.colorize("%-30s") : Ansi.BoldBright.colorize("%-30s"))+
      "%10s: "+(ad.getAdapterNeVersion() == null ? Ansi.FgRed.colorize("%-30s") : Ansi.BoldBright.colorize("%-30s")),
      "Vendor", ad.getAdapterNeVendor() == null ? "not set" : ad.getAdapterNeVendor(),
      "Model", ad.getAdapterNeModel() == null ? "not set" : ad.getAdapterNeModel(),
      "Version", ad.getAdapterNeVersion() == null ? "not set" : ad.getAdapterNeVersion()
    ));
    tracer.info(Ansi.FgGreen.colorize("Fingerprint"));
    List<String> matching = new ArrayList<>();
    // Rebuilds the match list from the stored pattern the same way fingerprint does, so it
    // reflects the current version if network-element changed it later.
    if(ad.getAdapterNeVerPattern() != null) {
      String pattern = ad.getAdapterNeVerPattern();
      Pattern regex = Pattern.compile(pattern);
      Matcher regexMatcher = regex.matcher(ad.getAdapterNeVersion());
      while (regexMatcher.find()) {
        for (int i=0; i<=regexMatcher.groupCount(); i++) {
          matching.add(regexMatcher.group(i));
        }
      }
    }
    String matchingStr = String.join(", ", matching);
    tracer.info(String.format(
      "%10s: "+(ad.getAdapterNeVerPattern() == null ? Ansi.FgRed.colorize("%-30s") : Ansi.BoldBright.colorize("%-30s"))+
      "%10s: "+(matchingStr.isEmpty() ? Ansi.FgRed.colorize("%-30s") : Ansi.BoldBright.colorize("%-30s")),
      "Pattern", ad.getAdapterNeVerPattern() == null ? "not set" : ad.getAdapterNeVerPattern(),
      "Matching", matchingStr.isEmpty() ? "none" : matchingStr
    ));
    tracer.info(Ansi.FgGreen.colorize("Project Identity"));
    tracer.info(String.format(
      "%10s: "+(ad.getAdapterType() == null ? Ansi.FgRed.colorize("%-30s") : Ansi.BoldBright.colorize("%-30s"))+
      "%10s: "+(ad.getAdapterCustomer() == null ? Ansi.FgRed.colorize("%-30s") : Ansi.BoldBright.colorize("%-30s"))+
      "%10s: "+(ad.getAdapterAuthor() == null ? Ansi.FgRed.colorize("%-30s") : Ansi.BoldBright.colorize("%-30s")),
      "Type", ad.getAdapterType() == null ? "not set" : ad.getAdapterType(),
      "Customer", ad.getAdapterCustomer() == null ? "not set" : ad.getAdapterCustomer(),
      "Author", ad.getAdapterAuthor() == null ? "not set" : ad.getAdapterAuthor()
    ));
  }

  // True only when the template and all seven detail values are non-null; the values are not
  // re-validated here.
  private boolean checkSummary() {
    AdapterGenerationRequestProperties ad = getAdapterDetails();
    if(
      getArchetype() != null &&
      ad.getAdapterNeVendor() != null &&
      ad.getAdapterNeModel() != null &&
      ad.getAdapterNeVersion() != null &&
      ad.getAdapterNeVerPattern() != null &&
      ad.getAdapterCustomer() != null &&
      ad.getAdapterAuthor() != null &&
      ad.getAdapterType() != null
    ) {
      return true;
    }
    return false;
  }

  private String getInput(String key, String value) {
    // An argument is sanitised and accepted as is; since it is non-empty, it stays non-empty after
    // replacement.
    if(value != null && !value.isEmpty()) {
      return value.replaceAll(FORBIDDEN_CHARS, "_").replace("\n", "");
    }
    boolean read;
    do {
      System.out.printf(KEY_FORMAT, key);
      System.out.print(Ansi.FgMagenta);
      // Typed input is sanitised the same way, so "Acme Corp" is stored as "Acme_Corp"; an empty
      // line repeats the prompt.
      value  = getScanner().nextLine().replaceAll(FORBIDDEN_CHARS, "_").replace("\n", "");
      System.out.print(Ansi.Reset);
      read = ALLOWED_PATTERN.matcher(value).matches();
      if(!read) {
        tracer.warn("\n"+key+" is required!\n");
      }
    } while(!read);
    return value;
  }

  // Unlike getInput, nothing is replaced: any non-empty text is accepted, and only an empty line
  // prompts again.
  private String getRawInput(String key, String value) {
    boolean read;
    do {
      // Prompts only while no value is held, so a given argument skips the prompt and an empty
      // reply asks again.
      if(value == null || value.isEmpty()) {
        System.out.printf(KEY_FORMAT, key);
        System.out.print(Ansi.FgMagenta);
        value  = getScanner().nextLine().replaceAll("\n", "");
        System.out.print(Ansi.Reset);
      }
      read = !value.isEmpty();
      if(!read) {
        tracer.warn("\n"+key+" is required!\n");
      }
    } while(!read);
    return value;
  }

  // Same flow as getInput, but dots are kept, so "2.1 beta" is stored as "2.1_beta".
  private String getVersion(String key, String value) {
    if(value != null && !value.isEmpty()) {
      return value.replaceAll(FORBIDDEN_CHARS_VERSION, "_").replace("\n", "");
    }
    boolean read;
    do {
      System.out.printf(KEY_FORMAT, key);
      System.out.print(Ansi.FgMagenta);
      value  = getScanner().nextLine().replaceAll(FORBIDDEN_CHARS_VERSION, "_").replace("\n", "");
      System.out.print(Ansi.Reset);
      read = ALLOWED_PATTERN_VERSION.matcher(value).matches();
      if(!read) {
        tracer.warn("\n"+key+" is required!\n");
      }
    } while(!read);
    return value;
  }

  private String getVersionPattern(String versionPattern) {
    Pattern pat = null;
    boolean read;
    do {
      // A given argument is tried first; a typed line is used when the argument was empty or was
      // cleared after failing to compile.
      if(versionPattern == null || versionPattern.isEmpty()) {
        System.out.printf(KEY_FORMAT, "Version Pattern");
        System.out.print(Ansi.FgMagenta);
        versionPattern  = getScanner().nextLine().replace("\n", "");
        System.out.print(Ansi.Reset);
      }
      if(versionPattern.isEmpty()) {
        read = false;
      } else {
        try {
          pat = Pattern.compile(versionPattern);
          read = true;
        } catch(PatternSyntaxException e) {
          read = false;
          // Clearing the value makes the next pass prompt instead of retrying the same invalid
          // text.
          versionPattern = null;
        }
      }
      if(!read) {
        tracer.warn("\nVersion Pattern must be correct, non-empty regexp.\n");
      }
    } while(!read);
    // pat is set whenever the loop exits, and its source is the text the user gave.
    return pat.pattern();
  }

  private String getAdapterType(AdapterType adapterType) {
    boolean read;
    do {
      if(adapterType == null) {
        try {
          System.out.printf(KEY_FORMAT, "Adapter Type");
          System.out.print(Ansi.FgMagenta);
          // valueOf needs the exact constant name, case included; anything else throws and the
          // prompt repeats.
          adapterType  = AdapterType.valueOf(getScanner().nextLine().replace("\n", ""));
          read = true;
        } catch(IllegalArgumentException e) {
          read = false;
        } finally {
          // Resets the colour whether or not the name was valid.
          System.out.print(Ansi.Reset);
        }
      } else {
        read = true;
      }
      if(!read) {
        tracer.warn("\nAdapter Type must be one of "+AdapterType.valuesStr()+".\n");
      }
    } while(!read);
    // Stored as the constant's toString text, not as the enum itself.
    return adapterType.toString();
  }

  // Creates the shared details on first call, so callers never get null and all commands fill one
  // instance.
  public AdapterGenerationRequestProperties getAdapterDetails() {
    if(adapterDetails == null) {
      adapterDetails = new AdapterGenerationRequestProperties();
    }
    return adapterDetails;
  }

  public Archetype getArchetype() {
    return archetype;
  }

  public void setArchetype(Archetype archetype) {
    this.archetype = archetype;
  }

  public Integer getArchetypeIndex() {
    return archetypeIndex;
  }

  public void setArchetypeIndex(Integer index) {
    this.archetypeIndex = index;
  }

}
