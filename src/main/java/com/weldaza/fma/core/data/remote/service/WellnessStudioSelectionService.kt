/*
 * Makes WellnessStudioSelectionService another name for VirtualWellnessStudioSelectionServiceImpl;
 * both refer to one class.
 */
package com.weldaza.fma.core.data.remote.service

typealias WellnessStudioSelectionService = VirtualWellnessStudioSelectionServiceImpl
