/*
 * Handles the adapter-template subshell under new-adapter. Its select command looks up a template
 * by number through the inherited archetype lookup, stores the template and its number on the
 * parent NewAdapter, prints that entry, and leaves the subshell. An out-of-range number is
 * reported as a warning, and the subshell is still exited.
 */
package com.nokia.netguard.adt.adtgen.cli.na;

import com.nokia.netguard.adt.adtgen.core.tracer.Tracer;
import com.nokia.netguard.adt.adtgen.repository.archetype.ArchetypeSelector;

import org.minomex.console.util.Ansi;

import picocli.CommandLine.Command;
import picocli.CommandLine.HelpCommand;
import picocli.CommandLine.Parameters;

@Command(
  name = "adapter-template",
  aliases = "at",
  description = "@|faint (shell)|@ the starting point",
  subcommands = HelpCommand.class
)
public class AdapterTemplate extends ArchetypeSelector {

  private Tracer tracer = new Tracer(AdapterTemplate.class);

  @Command(
    name = "select",
    aliases = "s",
    description = "Select the adapter template to use and exit shell."
  )
  public void select(
    @Parameters(
      paramLabel = "<number>|<filter>",
      arity = "1",
      index = "0",
      description = "Template number or filter.",
      type = Integer.class
    ) Integer filter
  ) {
    try {
      if(parent != null && parent instanceof NewAdapter) {
        NewAdapter newAdapter = (NewAdapter)parent;
        // The template is looked up before either setter runs, so an out-of-range number leaves
        // the parent's earlier choice untouched.
        newAdapter.setArchetype(getArchetype(filter));
        newAdapter.setArchetypeIndex(filter);
        tracer.info(Ansi.FgGreen.colorize("\nAdapter Template"));
        // The number is reused as a text filter to list just the chosen entry.
        printArchetypes(getArchetypes(false, false, filter.toString()), false);
      }
    } catch(IndexOutOfBoundsException e) {
      tracer.warn(String.format("\nIgnoring out-of-range number %s.", filter));
    }
    exit();
  }

  @Override
  public String breadcrumb() {
    return "adapter-template";
  }

}
